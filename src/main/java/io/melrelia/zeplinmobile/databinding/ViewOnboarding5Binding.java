/*
 * Inflates the view_onboarding_5 layout and keeps typed references to its root ConstraintLayout
 * and to the two image views iconNote and note. The inflate overloads create the view tree and
 * then hand it to bind. Callers that already hold an inflated view can call bind directly. bind
 * looks up each child by id and throws a NullPointerException that names the first id it cannot
 * find.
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

public final class ViewOnboarding5Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView iconNote;

  @NonNull
  public final AppCompatImageView note;

  private ViewOnboarding5Binding(@NonNull ConstraintLayout rootView,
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
  public static ViewOnboarding5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOnboarding5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here still lets a non-null parent supply layout params for the root. Adding
    // the root to the parent happens separately below, and only when attachToParent asks for it.
    View root = inflater.inflate(R.layout.view_onboarding_5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOnboarding5Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Breaking out of this labeled block skips the return and goes to the error path. At that
    // point id still holds the lookup that failed. For example, if iconNote is found but note is
    // not, id is R.id.note and the message names that resource.
    missingId: {
      id = R.id.iconNote;
      AppCompatImageView iconNote = rootView.findViewById(id);
      if (iconNote == null) {
        break missingId;
      }

      id = R.id.note;
      AppCompatImageView note = rootView.findViewById(id);
      if (note == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ViewOnboarding5Binding((ConstraintLayout) rootView, iconNote, note);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
