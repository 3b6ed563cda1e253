/*
 * Binds the profile layout's eleven views: an AppCompatImageView, seven TextViews, a CheckBox and
 * a Button under a CoordinatorLayout root. Callers either use inflate, which hands the new tree to
 * bind, or call bind on an existing tree. bind resolves the ten child views by ID in a fixed order
 * and creates the binding only when all of them exist.
 */
package io.melrelia.zeplinmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import io.melrelia.zeplinmobile.R;

/**
 * Holds the views of R.layout.fragment_profile.
 */
public final class FragmentProfileBinding implements ViewBinding {
  /**
   * Not found by ID: bind casts its argument to CoordinatorLayout, so bind must receive the
   * layout's root and not a child.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatImageView avatarImage;

  @NonNull
  public final TextView emotar;

  @NonNull
  public final TextView username;

  /**
   * Typed as CheckBox, so bind's cast needs a CheckBox or subclass under this ID; a plain TextView
   * there throws ClassCastException.
   */
  @NonNull
  public final CheckBox consentCheckbox;

  @NonNull
  public final TextView sendFeedback;

  @NonNull
  public final TextView rateUs;

  @NonNull
  public final TextView ossLicenses;

  @NonNull
  public final TextView aboutUs;

  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final Button logout;

  /**
   * Reached only from bind after all ten null checks pass, so no field of a built binding is null.
   */
  private FragmentProfileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatImageView avatarImage, @NonNull TextView emotar, @NonNull TextView username,
      @NonNull CheckBox consentCheckbox, @NonNull TextView sendFeedback, @NonNull TextView rateUs,
      @NonNull TextView ossLicenses, @NonNull TextView aboutUs, @NonNull TextView privacyPolicy,
      @NonNull Button logout) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.emotar = emotar;
    this.username = username;
    this.consentCheckbox = consentCheckbox;
    this.sendFeedback = sendFeedback;
    this.rateUs = rateUs;
    this.ossLicenses = ossLicenses;
    this.aboutUs = aboutUs;
    this.privacyPolicy = privacyPolicy;
    this.logout = logout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent: nothing is attached, and the root's layout_
    // attributes get no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third inflater argument is fixed at false. Attaching happens below through addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // The block ends in a return, so control falls out of it only through a break after a failed
    // lookup.
    missingId: {
      id = R.id.avatarImage;
      AppCompatImageView avatarImage = (AppCompatImageView) rootView.findViewById(id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.emotar;
      TextView emotar = (TextView) rootView.findViewById(id);
      if (emotar == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = (TextView) rootView.findViewById(id);
      if (username == null) {
        break missingId;
      }

      id = R.id.consentCheckbox;
      CheckBox consentCheckbox = (CheckBox) rootView.findViewById(id);
      if (consentCheckbox == null) {
        break missingId;
      }

      id = R.id.sendFeedback;
      TextView sendFeedback = (TextView) rootView.findViewById(id);
      if (sendFeedback == null) {
        break missingId;
      }

      id = R.id.rateUs;
      TextView rateUs = (TextView) rootView.findViewById(id);
      if (rateUs == null) {
        break missingId;
      }

      id = R.id.ossLicenses;
      TextView ossLicenses = (TextView) rootView.findViewById(id);
      if (ossLicenses == null) {
        break missingId;
      }

      id = R.id.aboutUs;
      TextView aboutUs = (TextView) rootView.findViewById(id);
      if (aboutUs == null) {
        break missingId;
      }

      id = R.id.privacyPolicy;
      TextView privacyPolicy = (TextView) rootView.findViewById(id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.logout;
      Button logout = (Button) rootView.findViewById(id);
      if (logout == null) {
        break missingId;
      }

      return new FragmentProfileBinding((CoordinatorLayout) rootView, avatarImage, emotar, username,
          consentCheckbox, sendFeedback, rateUs, ossLicenses, aboutUs, privacyPolicy, logout);
    }
    // Lookup order decides the message. With avatarImage present but emotar and logout missing,
    // the break happens at emotar, and the message gives that ID's resource name, like
    // io.melrelia.zeplinmobile:id/emotar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
