/*
 * Gives typed access to the three required children of the note_circle layout. Both inflate
 * overloads build the layout and pass its root to bind, which looks up each child by ID and wraps
 * root and children in an instance whose fields are all non-null. If any child is absent, bind
 * throws a NullPointerException naming it, so a layout that no longer matches this class fails on
 * first use. getRoot returns the root for the caller to place or display.
 */
package io.melrelia.zeplinmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import io.melrelia.zeplinmobile.R;

public final class NoteCircleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View circleColorView;

  @NonNull
  public final View noteIndicatorHalo;

  @NonNull
  public final TextView noteNumber;

  /**
   * Private, so instances come only from bind, which has already checked that every view is
   * present.
   */
  private NoteCircleBinding(@NonNull ConstraintLayout rootView, @NonNull View circleColorView,
      @NonNull View noteIndicatorHalo, @NonNull TextView noteNumber) {
    this.rootView = rootView;
    this.circleColorView = circleColorView;
    this.noteIndicatorHalo = noteIndicatorHalo;
    this.noteNumber = noteNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoteCircleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are not turned into layout params, so whoever
    // adds the view later must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoteCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root rather than the
    // parent. The parent still provides layout params, and attaching, when asked for, happens in
    // the next step.
    View root = inflater.inflate(R.layout.note_circle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoteCircleBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.circleColorView;
      View circleColorView = rootView.findViewById(id);
      if (circleColorView == null) {
        break missingId;
      }

      id = R.id.noteIndicatorHalo;
      View noteIndicatorHalo = rootView.findViewById(id);
      if (noteIndicatorHalo == null) {
        break missingId;
      }

      id = R.id.noteNumber;
      TextView noteNumber = (TextView) rootView.findViewById(id);
      if (noteNumber == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new NoteCircleBinding((ConstraintLayout) rootView, circleColorView, noteIndicatorHalo,
          noteNumber);
    }
    // Reached only through a break, with id holding the first lookup that returned null. For
    // example, if circleColorView is found but noteIndicatorHalo is not, the message names
    // noteIndicatorHalo's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
