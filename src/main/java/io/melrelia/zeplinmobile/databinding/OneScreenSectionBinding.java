/*
 * Binds the one_screen_section layout to an ImageView with the ID icon_expand and a label text
 * view under a ConstraintLayout root. inflate builds the layout and calls bind. bind checks both
 * children in order and throws a NullPointerException naming the first one missing. The instance
 * only carries these references, and getRoot returns the root.
 */
package io.melrelia.zeplinmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import io.melrelia.zeplinmobile.R;

public final class OneScreenSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconExpand;

  @NonNull
  public final TextView label;

  /**
   * Private; bind is the only constructor path and ensures neither child is null.
   */
  private OneScreenSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconExpand, @NonNull TextView label) {
    this.rootView = rootView;
    this.iconExpand = iconExpand;
    this.label = label;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OneScreenSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the section root is returned detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OneScreenSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the section's own root. A non-null parent only shapes its layout
    // params, and addView attaches it when attachToParent is true.
    View root = inflater.inflate(R.layout.one_screen_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OneScreenSectionBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      // The icon is looked up first, so if both children are missing the error names icon_expand.
      id = R.id.icon_expand;
      ImageView iconExpand = (ImageView) rootView.findViewById(id);
      if (iconExpand == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = (TextView) rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a layout with another root type fails here.
      return new OneScreenSectionBinding((ConstraintLayout) rootView, iconExpand, label);
    }
    // Builds the exception message from the ID of the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
