/*
 * Holds two required, non-null string arguments, projectId and screenId, for the screen details
 * view. fromBundle validates them in that order and throws IllegalArgumentException as soon as
 * either one is missing or null, so a returned instance holds both. toBundle writes each stored
 * key back under the same name, and those names match what the ToScreenDetailsFragment action
 * packs into its Bundle. The Builder enforces the same non-null rule in its constructor and
 * setters, then hands its map to the private constructor, which copies it. equals, hashCode and
 * toString use both strings.
 */
package io.melrelia.zeplinmobile.fragments;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ScreenDetailsFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();
  private ScreenDetailsFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private ScreenDetailsFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ScreenDetailsFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ScreenDetailsFragmentArgs __result = new ScreenDetailsFragmentArgs();
    // The class loader is set before reading, so the Bundle unparcels its contents with this app's
    // classes.
    bundle.setClassLoader(ScreenDetailsFragmentArgs.class.getClassLoader());
    // projectId is validated first, so when both keys are missing the exception names projectId
    // and screenId is never examined.
    if (bundle.containsKey("projectId")) {
      String projectId;
      projectId = bundle.getString("projectId");
      // A key that is present but holds null is rejected in the same way as a missing key.
      if (projectId == null) {
        throw new IllegalArgumentException("Argument \"projectId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("projectId", projectId);
    } else {
      throw new IllegalArgumentException("Required argument \"projectId\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("screenId")) {
      String screenId;
      screenId = bundle.getString("screenId");
      // The screenId check mirrors the projectId check: a present key holding null is rejected.
      if (screenId == null) {
        throw new IllegalArgumentException("Argument \"screenId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("screenId", screenId);
    } else {
      // Neither argument has a default, so both keys are needed to build args from a bundle.
      throw new IllegalArgumentException("Required argument \"screenId\" is missing and does not have an android:defaultValue");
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
  public String getScreenId() {
    return (String) arguments.get("screenId");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Each key is written only when the map holds it, with no default for either string.
    if (arguments.containsKey("projectId")) {
      String projectId;
      projectId = (String) arguments.get("projectId");
      __result.putString("projectId", projectId);
    }
    if (arguments.containsKey("screenId")) {
      String screenId;
      screenId = (String) arguments.get("screenId");
      __result.putString("screenId", screenId);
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
    ScreenDetailsFragmentArgs that = (ScreenDetailsFragmentArgs) object;
    // For each argument, key presence is compared before the value, with projectId checked before
    // screenId.
    if (arguments.containsKey("projectId") != that.arguments.containsKey("projectId")) {
      return false;
    }
    // The comparison is null-safe: the ids are equal when both are null or when String.equals
    // holds.
    if (getProjectId() != null ? !getProjectId().equals(that.getProjectId()) : that.getProjectId() != null) {
      return false;
    }
    if (arguments.containsKey("screenId") != that.arguments.containsKey("screenId")) {
      return false;
    }
    if (getScreenId() != null ? !getScreenId().equals(that.getScreenId()) : that.getScreenId() != null) {
      return false;
    }
    return true;
  }

  @Override
  @SuppressWarnings("unchecked")
  public int hashCode() {
    int result = 1;
    // Expands to 31 * (31 + p) + s, where p and s are the projectId and screenId hashes and a null
    // string contributes 0.
    result = 31 * result + (getProjectId() != null ? getProjectId().hashCode() : 0);
    result = 31 * result + (getScreenId() != null ? getScreenId().hashCode() : 0);
    return result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public String toString() {
    return "ScreenDetailsFragmentArgs{"
        + "projectId=" + getProjectId()
        + ", screenId=" + getScreenId()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(ScreenDetailsFragmentArgs original) {
      // The original's map is copied, so builder setters do not modify the source args.
      this.arguments.putAll(original.arguments);
    }

    public Builder(@NonNull String projectId, @NonNull String screenId) {
      // projectId is checked and stored before screenId is checked, so a null screenId throws
      // after projectId has already been put into this discarded builder.
      if (projectId == null) {
        throw new IllegalArgumentException("Argument \"projectId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("projectId", projectId);
      if (screenId == null) {
        throw new IllegalArgumentException("Argument \"screenId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("screenId", screenId);
    }

    @NonNull
    public ScreenDetailsFragmentArgs build() {
      // The private constructor copies the map, so later setter calls do not affect this result.
      ScreenDetailsFragmentArgs result = new ScreenDetailsFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setProjectId(@NonNull String projectId) {
      // A null id is refused, which keeps the built args consistent with what fromBundle accepts.
      if (projectId == null) {
        throw new IllegalArgumentException("Argument \"projectId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("projectId", projectId);
      return this;
    }

    @NonNull
    public Builder setScreenId(@NonNull String screenId) {
      // Same non-null rule as for projectId.
      if (screenId == null) {
        throw new IllegalArgumentException("Argument \"screenId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("screenId", screenId);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getProjectId() {
      return (String) arguments.get("projectId");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getScreenId() {
      return (String) arguments.get("screenId");
    }
  }
}
