/*
 * Binds the one_member_avatar layout, whose root is a FrameLayout, to its two required children:
 * an image view and the emotar emoji text view. inflate builds the layout and hands the root to
 * bind. bind looks up both children by ID and either returns a holder of non-null references or
 * throws a NullPointerException naming the missing ID.
 */
package io.melrelia.zeplinmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.emoji.widget.EmojiAppCompatTextView;
import androidx.viewbinding.ViewBinding;

import io.melrelia.zeplinmobile.R;

public final class OneMemberAvatarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView avatarImage;

  @NonNull
  public final EmojiAppCompatTextView emotar;

  /**
   * Private; bind is the only caller and passes views it has already found.
   */
  private OneMemberAvatarBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView avatarImage, @NonNull EmojiAppCompatTextView emotar) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.emotar = emotar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OneMemberAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params come from a container, so the returned root must be added
    // with params by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OneMemberAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate from returning the parent, so bind always receives the avatar's
    // own root. Attaching is done separately by addView, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.one_member_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OneMemberAvatarBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      // avatarImage is looked up first, so if both children are missing, the error names
      // avatarImage.
      id = R.id.avatarImage;
      AppCompatImageView avatarImage = (AppCompatImageView) rootView.findViewById(id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.emotar;
      EmojiAppCompatTextView emotar = (EmojiAppCompatTextView) rootView.findViewById(id);
      if (emotar == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException even though both
      // children were found.
      return new OneMemberAvatarBinding((FrameLayout) rootView, avatarImage, emotar);
    }
    // Uses the ID of the failed lookup to produce a readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
