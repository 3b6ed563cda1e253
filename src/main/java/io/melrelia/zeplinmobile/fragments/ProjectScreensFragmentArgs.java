/*
 * Holds the required, non-null projectId string argument for the project screens view. fromBundle
 * throws IllegalArgumentException when the bundle lacks the key or maps it to null, so every
 * instance it returns carries a projectId. toBundle writes the string back under the same key. The
 * Builder requires the id when it is constructed and on each set, then passes its map to the
 * private constructor, which copies it. Equality and hashing depend only on the projectId string.
 */
package io.melrelia.zeplinmobile.fragments;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ProjectScreensFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();
  private ProjectScreensFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private ProjectScreensFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ProjectScreensFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ProjectScreensFragmentArgs __result = new ProjectScreensFragmentArgs();
    // The class loader is set before reading, so the Bundle unparcels its contents with this app's
    // classes.
    bundle.setClassLoader(ProjectScreensFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("projectId")) {
      String projectId;
      projectId = bundle.getString("projectId");
      // A key that is present but holds null is rejected in the same way as a missing key.
      if (projectId == null) {
        throw new IllegalArgumentException("Argument \"projectId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("projectId", projectId);
    } else {
      // This argument has no default, so a bundle without "projectId" cannot produce an instance.
      throw new IllegalArgumentException("Required argument \"projectId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getProjectId() {
    return (String) arguments.get("projectId");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("projectId")) {
      String projectId;
      projectId = (String) arguments.get("projectId");
      // The key is written only when the map holds it; unlike the boolean flags, there is no
      // fallback value here.
      __result.putString("projectId", projectId);
    }
    return __result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ProjectScreensFragmentArgs that = (ProjectScreensFragmentArgs) object;
    if (arguments.containsKey("projectId") != that.arguments.containsKey("projectId")) {
      return false;
    }
    // The comparison is null-safe: the two are equal when both ids are null or when String.equals
    // holds.
    if (getProjectId() != null ? !getProjectId().equals(that.getProjectId()) : that.getProjectId() != null) {
      return false;
    }
    return true;
  }

  @Override
  @SuppressWarnings("unchecked")
  public int hashCode() {
    int result = 1;
    // For example, the hash is 31 + projectId.hashCode(), or 31 when the id is null.
    result = 31 * result + (getProjectId() != null ? getProjectId().hashCode() : 0);
    return result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public String toString() {
    return "ProjectScreensFragmentArgs{"
        + "projectId=" + getProjectId()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(ProjectScreensFragmentArgs original) {
      // Entries are copied from the original, so edits to the builder leave the original args
      // unchanged.
      this.arguments.putAll(original.arguments);
    }

    public Builder(@NonNull String projectId) {
      // The null check runs before the put, so the map never receives a null id through this
      // constructor.
      if (projectId == null) {
        throw new IllegalArgumentException("Argument \"projectId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("projectId", projectId);
    }

    @NonNull
    public ProjectScreensFragmentArgs build() {
      // The constructor copies the map, so each built instance is independent of later builder
      // changes.
      ProjectScreensFragmentArgs result = new ProjectScreensFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setProjectId(@NonNull String projectId) {
      if (projectId == null) {
        throw new IllegalArgumentException("Argument \"projectId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("projectId", projectId);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getProjectId() {
      return (String) arguments.get("projectId");
    }
  }
}
