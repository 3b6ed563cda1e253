/*
 * Builds the navigation action from the projects list to the project screens view, carrying one
 * required projectId string. The static factory and setProjectId both reject null, and the setter
 * returns the same action for chaining. getArguments copies the id into a new Bundle under
 * "projectId", which is the key ProjectScreensFragmentArgs.fromBundle reads on the other side.
 * Equality and hashing cover the id and the action id.
 */
package io.melrelia.zeplinmobile.fragments;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import io.melrelia.zeplinmobile.R;

import java.util.HashMap;

public class ProjectsFragmentDirections {
  private ProjectsFragmentDirections() {
  }

  @NonNull
  public static ToProjectScreensFragment toProjectScreensFragment(@NonNull String projectId) {
    return new ToProjectScreensFragment(projectId);
  }

  public static class ToProjectScreensFragment implements NavDirections {
    /**
     * The map is keyed by bundle key names, and its keys must match those that getArguments
     * writes.
     */
    private final HashMap arguments = new HashMap();

    private ToProjectScreensFragment(@NonNull String projectId) {
      // The id is checked before it is stored, so the map holds only a non-null projectId.
      if (projectId == null) {
        throw new IllegalArgumentException("Argument \"projectId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("projectId", projectId);
    }

    @NonNull
    public ToProjectScreensFragment setProjectId(@NonNull String projectId) {
      if (projectId == null) {
        throw new IllegalArgumentException("Argument \"projectId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("projectId", projectId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A new Bundle is built on each call, so changes made to the result do not reach this
      // action.
      Bundle __result = new Bundle();
      if (arguments.containsKey("projectId")) {
        String projectId;
        projectId = (String) arguments.get("projectId");
        __result.putString("projectId", projectId);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // Navigation resolves the destination from this resource id.
      return R.id.toProjectScreensFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getProjectId() {
      return (String) arguments.get("projectId");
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
      ToProjectScreensFragment that = (ToProjectScreensFragment) object;
      if (arguments.containsKey("projectId") != that.arguments.containsKey("projectId")) {
        return false;
      }
      // The comparison is null-safe, and the ids match when both are null or when String.equals
      // holds.
      if (getProjectId() != null ? !getProjectId().equals(that.getProjectId()) : that.getProjectId() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getProjectId() != null ? getProjectId().hashCode() : 0);
      // For example, the hash is 31 * (31 + projectId.hashCode()) + actionId.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public String toString() {
      return "ToProjectScreensFragment(actionId=" + getActionId() + "){"
          + "projectId=" + getProjectId()
          + "}";
    }
  }
}
