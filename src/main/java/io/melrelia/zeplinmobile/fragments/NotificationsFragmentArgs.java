/*
 * Holds a single optional boolean argument, showBottomNav, whose default is true. fromBundle
 * stores either the Bundle's value or that default, and toBundle writes true whenever the key is
 * absent from the map. Builder lets callers set the flag or copy it from existing args before
 * build creates a new instance.
 */
package io.melrelia.zeplinmobile.fragments;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class NotificationsFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private NotificationsFragmentArgs() {
  }

  private NotificationsFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static NotificationsFragmentArgs fromBundle(@NonNull Bundle bundle) {
    NotificationsFragmentArgs __result = new NotificationsFragmentArgs();
    bundle.setClassLoader(NotificationsFragmentArgs.class.getClassLoader());
    // An absent key falls back to true, so fromBundle(new Bundle()) produces args whose
    // getShowBottomNav returns true.
    if (bundle.containsKey("showBottomNav")) {
      boolean showBottomNav;
      // Read only when the key is present, so an explicit false from the sender is kept rather
      // than replaced by the default.
      showBottomNav = bundle.getBoolean("showBottomNav");
      __result.arguments.put("showBottomNav", showBottomNav);
    } else {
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
    // The else branch writes the same default, true, that fromBundle uses, so the Bundle always
    // carries the key.
    if (arguments.containsKey("showBottomNav")) {
      boolean showBottomNav = (boolean) arguments.get("showBottomNav");
      __result.putBoolean("showBottomNav", showBottomNav);
    } else {
      __result.putBoolean("showBottomNav", true);
    }
    return __result;
  }

  @Override
  public boolean equals(@Nullable Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    NotificationsFragmentArgs that = (NotificationsFragmentArgs) object;
    // Key presence is compared first, so args with the key set to true and args without the key
    // count as different.
    if (arguments.containsKey("showBottomNav") != that.arguments.containsKey("showBottomNav")) {
      return false;
    }
    if (getShowBottomNav() != that.getShowBottomNav()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Yields 31 * 1 + 1 = 32 when the flag is true and 31 when it is false.
    result = 31 * result + (getShowBottomNav() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "NotificationsFragmentArgs{"
        + "showBottomNav=" + getShowBottomNav()
        + "}";
  }

  /**
   * The no-argument constructor leaves the map empty. toBundle on args built without
   * setShowBottomNav still writes true through its else branch.
   */
  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull NotificationsFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    public Builder() {
    }

    @NonNull
    public NotificationsFragmentArgs build() {
      NotificationsFragmentArgs result = new NotificationsFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setShowBottomNav(boolean showBottomNav) {
      // Stores the flag as a Boolean, which replaces any value copied from original args.
      this.arguments.put("showBottomNav", showBottomNav);
      return this;
    }

    @SuppressWarnings("unchecked")
    public boolean getShowBottomNav() {
      return (boolean) arguments.get("showBottomNav");
    }
  }
}
