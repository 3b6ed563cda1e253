/*
 * Offers a single navigation action from the profile screen that carries no arguments and is
 * identified only by the toAboutUsFragment resource id.
 */
package io.melrelia.zeplinmobile.fragments;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import io.melrelia.zeplinmobile.R;

public class ProfileFragmentDirections {
  private ProfileFragmentDirections() {
  }

  @NonNull
  public static NavDirections toAboutUsFragment() {
    return new ActionOnlyNavDirections(R.id.toAboutUsFragment);
  }
}
