/*
 * Gives typed access to the one_screen layout's image view and screen-name text under a
 * ConstraintLayout root. inflate creates the layout and hands its root to bind. bind resolves both
 * children and either returns an immutable holder or throws a NullPointerException naming the ID
 * that was not found.
 */
package io.melrelia.zeplinmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import io.melrelia.zeplinmobile.R;

public final class OneScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final TextView screenName;

  /**
   * Private, so fields are set only with views that bind has already found.
   */
  private OneScreenBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView image,
      @NonNull TextView screenName) {
    this.rootView = rootView;
    this.image = image;
    this.screenName = screenName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OneScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates without a parent, so the returned root has no layout params from a container and
    // is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OneScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned View is the screen item's root. The parent still
    // supplies layout params, and the optional attach happens next via addView.
    View root = inflater.inflate(R.layout.one_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OneScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.image;
      AppCompatImageView image = (AppCompatImageView) rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      // screenName is resolved from R.id.screen_name; the field and resource names differ only in
      // case style.
      id = R.id.screen_name;
      TextView screenName = (TextView) rootView.findViewById(id);
      if (screenName == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; any other root type throws ClassCastException
      // here.
      return new OneScreenBinding((ConstraintLayout) rootView, image, screenName);
    }
    // Turns the failed lookup's ID into its resource name so the exception message identifies the
    // missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
