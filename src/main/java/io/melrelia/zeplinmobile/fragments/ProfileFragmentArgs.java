/*
 * Carries one boolean navigation argument, showBottomNav, for the profile screen, stored in a map
 * keyed by its bundle key name. fromBundle reads the flag from a Bundle and falls back to true
 * when the key is absent. toBundle writes it back under the same key, so a round trip keeps the
 * value. The nested Builder copies or fills the map and hands it to the private map constructor.
 * equals, hashCode and toString all read the value through getShowBottomNav.
 */
package io.melrelia.zeplinmobile.fragments;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ProfileFragmentArgs implements NavArgs {
  /**
   * Keys are the bundle key strings, so "showBottomNav" must be spelled the same in fromBundle,
   * toBundle, the getter and the builder.
   */
  private final HashMap arguments = new HashMap();
  private ProfileFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private ProfileFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ProfileFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ProfileFragmentArgs __result = new ProfileFragmentArgs();
    // The class loader is set before any value is read, so the Bundle can unparcel its contents
    // with this app's classes.
    bundle.setClassLoader(ProfileFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("showBottomNav")) {
      boolean showBottomNav;
      showBottomNav = bundle.getBoolean("showBottomNav");
      __result.arguments.put("showBottomNav", showBottomNav);
    } else {
      // A bundle without the flag yields args that show the bottom navigation.
      __result.arguments.put("showBottomNav", true);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public boolean getShowBottomNav() {
    // The value is stored as an autoboxed Boolean by fromBundle or setShowBottomNav, and here it
    // is cast and unboxed back to a primitive.
    return (boolean) arguments.get("showBottomNav");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("showBottomNav")) {
      boolean showBottomNav;
      showBottomNav = (boolean) arguments.get("showBottomNav");
      __result.putBoolean("showBottomNav", showBottomNav);
    } else {
      // If the map lacks the key, the bundle still gets true, matching the default that fromBundle
      // applies.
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
    ProfileFragmentArgs that = (ProfileFragmentArgs) object;
    // Key presence is compared before the values, so two objects differ when only one of them
    // holds the flag.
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
    // For example, true gives 31 * 1 + 1 = 32 and false gives 31.
    result = 31 * result + (getShowBottomNav() ? 1 : 0);
    return result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public String toString() {
    return "ProfileFragmentArgs{"
        + "showBottomNav=" + getShowBottomNav()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(ProfileFragmentArgs original) {
      // The original's entries are copied, so later setters change only this builder and not the
      // source args.
      this.arguments.putAll(original.arguments);
    }

    public Builder() {
    }

    @NonNull
    public ProfileFragmentArgs build() {
      // The constructor copies this map, so later builder calls do not alter args that were
      // already built.
      ProfileFragmentArgs result = new ProfileFragmentArgs(arguments);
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
