/*
 * Carries one boolean navigation argument, showBottomNav, for the projects screen, stored in a map
 * keyed by its bundle key name. fromBundle reads the flag and uses true when the key is absent,
 * and toBundle writes it back under the same key. The Builder's no-argument constructor also seeds
 * true, so args built without calling the setter match the fromBundle default. Built instances
 * receive a copy of the builder's map through the private constructor.
 */
package io.melrelia.zeplinmobile.fragments;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ProjectsFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();
  private ProjectsFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private ProjectsFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ProjectsFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ProjectsFragmentArgs __result = new ProjectsFragmentArgs();
    // The class loader is set before any value is read from the Bundle.
    bundle.setClassLoader(ProjectsFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("showBottomNav")) {
      boolean showBottomNav;
      showBottomNav = bundle.getBoolean("showBottomNav");
      __result.arguments.put("showBottomNav", showBottomNav);
    } else {
      // Without the key, the bottom navigation is shown by default.
      __result.arguments.put("showBottomNav", true);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public boolean getShowBottomNav() {
    return (boolean) arguments.get("showBottomNav");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("showBottomNav")) {
      boolean showBottomNav;
      showBottomNav = (boolean) arguments.get("showBottomNav");
      // The stored Boolean is unboxed and written back under the key that fromBundle reads.
      __result.putBoolean("showBottomNav", showBottomNav);
    } else {
      // This fallback matches the default in fromBundle, so a round trip yields true when the key
      // is absent.
      __result.putBoolean("showBottomNav", true);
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
    ProjectsFragmentArgs that = (ProjectsFragmentArgs) object;
    // A difference in key presence alone makes the two objects unequal.
    if (arguments.containsKey("showBottomNav") != that.arguments.containsKey("showBottomNav")) {
      return false;
    }
    if (getShowBottomNav() != that.getShowBottomNav()) {
      return false;
    }
    return true;
  }

  @Override
  @SuppressWarnings("unchecked")
  public int hashCode() {
    int result = 1;
    // For example, true gives 31 + 1 = 32 and false gives 31.
    result = 31 * result + (getShowBottomNav() ? 1 : 0);
    return result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public String toString() {
    return "ProjectsFragmentArgs{"
        + "showBottomNav=" + getShowBottomNav()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(ProjectsFragmentArgs original) {
      // The original's map is copied, so builder edits leave the source args unchanged.
      this.arguments.putAll(original.arguments);
    }

    public Builder() {
      // Seeding true here matches the fromBundle default, so getShowBottomNav works on a fresh
      // builder.
      this.arguments.put("showBottomNav", true);
    }

    @NonNull
    public ProjectsFragmentArgs build() {
      // The private constructor copies this map into the new instance.
      ProjectsFragmentArgs result = new ProjectsFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setShowBottomNav(boolean showBottomNav) {
      this.arguments.put("showBottomNav", showBottomNav);
      return this;
    }

    @SuppressWarnings("unchecked")
    public boolean getShowBottomNav() {
      return (boolean) arguments.get("showBottomNav");
    }
  }
}
