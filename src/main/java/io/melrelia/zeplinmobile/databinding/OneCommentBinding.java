/*
 * Binds the one_comment layout to six typed fields: author and time text, the avatar background
 * and image, and the comment and emotar emoji text views. Callers either inflate a new copy,
 * optionally attaching it to a parent, or pass an existing root to bind. bind resolves every view
 * up front and throws a NullPointerException naming the first missing ID, so later code can use
 * the fields without null checks. The instance holds no other state and only exposes the views.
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

public final class OneCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView author;

  @NonNull
  public final View avatarBackground;

  @NonNull
  public final AppCompatImageView avatarImage;

  @NonNull
  public final EmojiAppCompatTextView comment;

  @NonNull
  public final EmojiAppCompatTextView emotar;

  @NonNull
  public final TextView time;

  /**
   * Private, so the only way to get an instance is through bind, which proves each argument
   * non-null before calling this.
   */
  private OneCommentBinding(@NonNull ConstraintLayout rootView, @NonNull TextView author,
      @NonNull View avatarBackground, @NonNull AppCompatImageView avatarImage,
      @NonNull EmojiAppCompatTextView comment, @NonNull EmojiAppCompatTextView emotar,
      @NonNull TextView time) {
    this.rootView = rootView;
    this.author = author;
    this.avatarBackground = avatarBackground;
    this.avatarImage = avatarImage;
    this.comment = comment;
    this.emotar = emotar;
    this.time = time;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OneCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the caller to add the returned root
    // to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OneCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned View as the comment row itself, not the
    // parent. A parent can still shape its layout params, and addView below attaches it only on
    // request.
    View root = inflater.inflate(R.layout.one_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OneCommentBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // The lookups run in a fixed order: author, avatarBackground, avatarImage, comment, emotar,
    // time. The first null stops the rest, so only one missing view is reported even when several
    // are absent.
    missingId: {
      id = R.id.author;
      TextView author = (TextView) rootView.findViewById(id);
      if (author == null) {
        break missingId;
      }

      id = R.id.avatarBackground;
      View avatarBackground = rootView.findViewById(id);
      if (avatarBackground == null) {
        break missingId;
      }

      id = R.id.avatarImage;
      AppCompatImageView avatarImage = (AppCompatImageView) rootView.findViewById(id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.comment;
      // Each cast assumes the view with this ID has the declared type; a view of another type
      // throws ClassCastException instead of the missing-view error.
      EmojiAppCompatTextView comment = (EmojiAppCompatTextView) rootView.findViewById(id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.emotar;
      EmojiAppCompatTextView emotar = (EmojiAppCompatTextView) rootView.findViewById(id);
      if (emotar == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = (TextView) rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      return new OneCommentBinding((ConstraintLayout) rootView, author, avatarBackground,
          avatarImage, comment, emotar, time);
    }
    // id still holds the ID whose lookup failed, so getResourceName turns it into the full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
