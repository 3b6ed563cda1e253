/*
 * Builds the navigation action from the project screens view to the screen details view, carrying
 * two required strings, projectId and screenId. The static factory passes both to the private
 * constructor, which rejects null for either one. The setters replace a value with the same null
 * check and return this same object for chaining. getArguments packs the stored keys into a fresh
 * Bundle on each call, and getActionId supplies the resource id that navigation resolves. Equality
 * and hashing cover both strings and the action id.
 */
package io.melrelia.zeplinmobile.fragments;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import io.melrelia.zeplinmobile.R;

import java.util.HashMap;

public class ProjectScreensFragmentDirections {
  private ProjectScreensFragmentDirections() {
  }

  @NonNull
  public static ToScreenDetailsFragment toScreenDetailsFragment(@NonNull String projectId,
      @NonNull String screenId) {
    return new ToScreenDetailsFragment(projectId, screenId);
  }

  public static class ToScreenDetailsFragment implements NavDirections {
    /**
     * Keys are bundle key names and must match those that ScreenDetailsFragmentArgs.fromBundle
     * reads, "projectId" and "screenId".
     */
    private final HashMap arguments = new HashMap();

    private ToScreenDetailsFragment(@NonNull String projectId, @NonNull String screenId) {
      // projectId is checked and stored before screenId is checked, so a null screenId throws
      // after projectId is already in the map of an object that is then discarded.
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
    public ToScreenDetailsFragment setProjectId(@NonNull String projectId) {
      // The same non-null rule as the constructor applies, so the stored id cannot become null
      // through a setter.
      if (projectId == null) {
        throw new IllegalArgumentException("Argument \"projectId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("projectId", projectId);
      return this;
    }

    @NonNull
    public ToScreenDetailsFragment setScreenId(@NonNull String screenId) {
      if (screenId == null) {
        throw new IllegalArgumentException("Argument \"screenId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("screenId", screenId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A new Bundle is built on each call, so a caller that edits the result does not change the
      // values stored in this action.
      Bundle __result = new Bundle();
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
    public int getActionId() {
      // The destination comes from this resource id rather than from a class reference.
      return R.id.toScreenDetailsFragment;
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

    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToScreenDetailsFragment that = (ToScreenDetailsFragment) object;
      if (arguments.containsKey("projectId") != that.arguments.containsKey("projectId")) {
        return false;
      }
      // The comparison is null-safe: the ids are equal when both are null or when String.equals
      // holds, and screenId is then checked the same way.
      if (getProjectId() != null ? !getProjectId().equals(that.getProjectId()) : that.getProjectId() != null) {
        return false;
      }
      if (arguments.containsKey("screenId") != that.arguments.containsKey("screenId")) {
        return false;
      }
      if (getScreenId() != null ? !getScreenId().equals(that.getScreenId()) : that.getScreenId() != null) {
        return false;
      }
      // The action id is part of equality, in addition to the two argument strings.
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
      result = 31 * result + (getScreenId() != null ? getScreenId().hashCode() : 0);
      // Expands to 31 * (31 * (31 + p) + s) + a, where p and s are the string hashes (0 for null)
      // and a is the action id; int arithmetic wraps silently on overflow.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public String toString() {
      // The action id is printed before the braces, followed by both argument values.
      return "ToScreenDetailsFragment(actionId=" + getActionId() + "){"
          + "projectId=" + getProjectId()
          + ", screenId=" + getScreenId()
          + "}";
    }
  }
}
