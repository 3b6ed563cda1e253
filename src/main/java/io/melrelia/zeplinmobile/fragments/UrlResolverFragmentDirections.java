/*
 * Builds a navigation action that carries a project id and a screen id to the destination it
 * names. The static factory creates a ToScreenDetailsFragment that holds both ids in a map, and
 * its setters can replace them. getArguments copies the ids into a Bundle under the same keys, and
 * getActionId gives the action's resource id. equals and hashCode use the two ids together with
 * the action id.
 */
package io.melrelia.zeplinmobile.fragments;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import io.melrelia.zeplinmobile.R;

import java.util.HashMap;

public class UrlResolverFragmentDirections {
  /**
   * The private constructor means this class only serves as a holder for the static factory.
   */
  private UrlResolverFragmentDirections() {
  }

  public static ToScreenDetailsFragment toScreenDetailsFragment(@NonNull String projectId,
      @NonNull String screenId) {
    return new ToScreenDetailsFragment(projectId, screenId);
  }

  public static class ToScreenDetailsFragment implements NavDirections {
    /**
     * Keyed by argument name; the constructor stores both keys, so the getters below never return
     * null for an object built through the factory.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ToScreenDetailsFragment(@NonNull String projectId, @NonNull String screenId) {
      // A null projectId fails here before anything is stored, so no half-built object is
      // returned.
      if (projectId == null) {
        throw new IllegalArgumentException("Argument \"projectId\" is marked as non-null but was passed a null value.");
      }
      // These key strings must match those read in getArguments and used by whoever reads the
      // Bundle.
      this.arguments.put("projectId", projectId);
      if (screenId == null) {
        throw new IllegalArgumentException("Argument \"screenId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("screenId", screenId);
    }

    @SuppressWarnings("unchecked")
    public @NonNull ToScreenDetailsFragment setProjectId(@NonNull String projectId) {
      if (projectId == null) {
        throw new IllegalArgumentException("Argument \"projectId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("projectId", projectId);
      // Returning this allows chaining, e.g. toScreenDetailsFragment("p", "s").setScreenId("s2")
      // leaves projectId "p" and screenId "s2".
      return this;
    }

    @SuppressWarnings("unchecked")
    public @NonNull ToScreenDetailsFragment setScreenId(@NonNull String screenId) {
      if (screenId == null) {
        throw new IllegalArgumentException("Argument \"screenId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("screenId", screenId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public @NonNull Bundle getArguments() {
      Bundle __result = new Bundle();
      // Both keys are always present after construction, so the Bundle ends up holding exactly two
      // strings.
      if (arguments.containsKey("projectId")) {
        String projectId = (String) arguments.get("projectId");
        __result.putString("projectId", projectId);
      }
      if (arguments.containsKey("screenId")) {
        String screenId = (String) arguments.get("screenId");
        __result.putString("screenId", screenId);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      // The navigation controller uses this id to pick the action, and with it the destination.
      return R.id.toScreenDetailsFragment;
    }

    @SuppressWarnings("unchecked")
    public @NonNull String getProjectId() {
      // The cast cannot fail because only Strings are ever put under this key.
      return (String) arguments.get("projectId");
    }

    @SuppressWarnings("unchecked")
    public @NonNull String getScreenId() {
      return (String) arguments.get("screenId");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToScreenDetailsFragment that = (ToScreenDetailsFragment) object;
      // Presence is checked before value so that a missing key and a stored null are not treated
      // as equal.
      if (arguments.containsKey("projectId") != that.arguments.containsKey("projectId")) {
        return false;
      }
      if (getProjectId() != null ? !getProjectId().equals(that.getProjectId()) : that.getProjectId() != null) {
        return false;
      }
      if (arguments.containsKey("screenId") != that.arguments.containsKey("screenId")) {
        return false;
      }
      if (getScreenId() != null ? !getScreenId().equals(that.getScreenId()) : that.getScreenId() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
          return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Uses 31-based mixing of the same fields that equals compares, which keeps equal objects'
      // hashes equal.
      result = 31 * result + (getProjectId() != null ? getProjectId().hashCode() : 0);
      result = 31 * result + (getScreenId() != null ? getScreenId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints, for example, ToScreenDetailsFragment(actionId=5){projectId=p, screenId=s}.
      return "ToScreenDetailsFragment(actionId=" + getActionId() + "){"
          + "projectId=" + getProjectId()
          + ", screenId=" + getScreenId()
          + "}";
    }
  }
}
