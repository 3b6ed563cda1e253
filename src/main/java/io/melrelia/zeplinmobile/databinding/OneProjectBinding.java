/*
 * Binds the one_project layout, a MaterialCardView root, to its image and two text views for the
 * project name and info. inflate creates the card and passes it to bind. bind finds each child by
 * ID in order and stops at the first missing one, throwing a NullPointerException that names it. A
 * successful bind returns an immutable holder whose getRoot returns the card itself.
 */
package io.melrelia.zeplinmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import io.melrelia.zeplinmobile.R;

public final class OneProjectBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final TextView projectInfo;

  @NonNull
  public final TextView projectName;

  /**
   * Private; instances exist only after bind has checked that all three children are present.
   */
  private OneProjectBinding(@NonNull MaterialCardView rootView, @NonNull AppCompatImageView image,
      @NonNull TextView projectInfo, @NonNull TextView projectName) {
    this.rootView = rootView;
    this.image = image;
    this.projectInfo = projectInfo;
    this.projectName = projectName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static OneProjectBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the card without container layout params until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OneProjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate from returning the parent, so bind always gets the card; addView
    // attaches it afterwards only if asked.
    View root = inflater.inflate(R.layout.one_project, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OneProjectBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.image;
      AppCompatImageView image = (AppCompatImageView) rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      // The resource IDs are snake_case while the fields are camelCase: projectInfo is found
      // through R.id.project_info and projectName through R.id.project_name.
      id = R.id.project_info;
      TextView projectInfo = (TextView) rootView.findViewById(id);
      if (projectInfo == null) {
        break missingId;
      }

      id = R.id.project_name;
      TextView projectName = (TextView) rootView.findViewById(id);
      if (projectName == null) {
        break missingId;
      }

      // Casts the root to MaterialCardView; if the layout's root is a different type, this throws
      // ClassCastException.
      return new OneProjectBinding((MaterialCardView) rootView, image, projectInfo, projectName);
    }
    // id is the ID of the lookup that returned null, so the message names exactly the child that
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
