/*
 * Gives typed access to the iconNote and note image views of the view_onboarding_3 layout, whose
 * root is a ConstraintLayout. Either inflate overload builds the page and calls bind. bind checks
 * both children and either returns a holder with non-null fields or throws a NullPointerException
 * naming the missing ID.
 */
package io.melrelia.zeplinmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import io.melrelia.zeplinmobile.R;

public final class ViewOnboarding3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView iconNote;

  @NonNull
  public final AppCompatImageView note;

  /**
   * Private; bind is the only caller and passes views it has already found.
   */
  private ViewOnboarding3Binding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView iconNote, @NonNull AppCompatImageView note) {
    this.rootView = rootView;
    this.iconNote = iconNote;
    this.note = note;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOnboarding3Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the page root comes back detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOnboarding3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate from returning the parent; attaching, when requested, is done by addView
    // right after.
    View root = inflater.inflate(R.layout.view_onboarding_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOnboarding3Binding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      // The lookup order is iconNote then note, so only the first missing view is reported.
      id = R.id.iconNote;
      AppCompatImageView iconNote = (AppCompatImageView) rootView.findViewById(id);
      if (iconNote == null) {
        break missingId;
      }

      id = R.id.note;
      AppCompatImageView note = (AppCompatImageView) rootView.findViewById(id);
      if (note == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ViewOnboarding3Binding((ConstraintLayout) rootView, iconNote, note);
    }
    // Uses the still-set id from the failed lookup to produce the resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
