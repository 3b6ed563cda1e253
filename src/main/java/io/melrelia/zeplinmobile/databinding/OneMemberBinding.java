/*
 * Holds typed references to the four required children of the one_member layout: an avatar
 * background, an avatar image, the emotar emoji text view and the username text. Both inflate
 * overloads create the layout and then call bind. bind checks every child in a fixed order and
 * throws a NullPointerException naming the first one not found. The resulting instance is
 * immutable, and getRoot exposes the ConstraintLayout root for adding to a list or container.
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
import androidx.emoji.widget.EmojiAppCompatTextView;
import androidx.viewbinding.ViewBinding;

import io.melrelia.zeplinmobile.R;

public final class OneMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View avatarBackground;

  @NonNull
  public final AppCompatImageView avatarImage;

  @NonNull
  public final EmojiAppCompatTextView emotar;

  @NonNull
  public final TextView username;

  /**
   * Private, so every instance passes through bind's presence checks before any field is set.
   */
  private OneMemberBinding(@NonNull ConstraintLayout rootView, @NonNull View avatarBackground,
      @NonNull AppCompatImageView avatarImage, @NonNull EmojiAppCompatTextView emotar,
      @NonNull TextView username) {
    this.rootView = rootView;
    this.avatarBackground = avatarBackground;
    this.avatarImage = avatarImage;
    this.emotar = emotar;
    this.username = username;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OneMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the full overload with no parent and attachToParent false, so the returned root is
    // detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OneMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false so the returned View is the member row's root, not the
    // parent. When attachToParent is true, the root is then added with addView, which uses the
    // params computed from the parent.
    View root = inflater.inflate(R.layout.one_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OneMemberBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Lookups run in order: avatarBackground, avatarImage, emotar, username. A null result breaks
    // out immediately, so later views are not looked up.
    missingId: {
      id = R.id.avatarBackground;
      View avatarBackground = rootView.findViewById(id);
      if (avatarBackground == null) {
        break missingId;
      }

      id = R.id.avatarImage;
      // The cast to AppCompatImageView assumes the layout declares that type for this ID;
      // otherwise a ClassCastException is thrown.
      AppCompatImageView avatarImage = (AppCompatImageView) rootView.findViewById(id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.emotar;
      EmojiAppCompatTextView emotar = (EmojiAppCompatTextView) rootView.findViewById(id);
      if (emotar == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = (TextView) rootView.findViewById(id);
      if (username == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a different root type fails here after all four
      // children were found.
      return new OneMemberBinding((ConstraintLayout) rootView, avatarBackground, avatarImage,
          emotar, username);
    }
    // Reached only after a break; id still holds the failing lookup's ID, which getResourceName
    // turns into the full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
