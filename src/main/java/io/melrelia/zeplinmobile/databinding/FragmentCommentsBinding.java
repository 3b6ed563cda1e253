/*
 * Binds the comments fragment layout's views to typed fields: a Toolbar, a title TextView, a
 * RecyclerView, an EditText and a send Button. inflate creates the tree and passes it to bind.
 * bind finds the five views by ID and throws on the first missing one instead of returning a
 * partial binding.
 */
package io.melrelia.zeplinmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import io.melrelia.zeplinmobile.R;

/**
 * Holds the views of R.layout.fragment_comments.
 */
public final class FragmentCommentsBinding implements ViewBinding {
  /**
   * Set from the cast of the view given to bind; getRoot hands it back to whoever attaches the
   * binding's tree.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final RecyclerView commentsRecyclerView;

  @NonNull
  public final EditText commentEditText;

  @NonNull
  public final Button sendCommentButton;

  private FragmentCommentsBinding(@NonNull ConstraintLayout rootView, @NonNull Toolbar toolbar,
      @NonNull TextView titleTextView, @NonNull RecyclerView commentsRecyclerView,
      @NonNull EditText commentEditText, @NonNull Button sendCommentButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.titleTextView = titleTextView;
    this.commentsRecyclerView = commentsRecyclerView;
    this.commentEditText = commentEditText;
    this.sendCommentButton = sendCommentButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only guides LayoutParams here. The view is added by hand below when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_comments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommentsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.toolbar;
      // A view of another class under the toolbar ID fails this cast with ClassCastException, not
      // with the missing-view message.
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = (TextView) rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.commentsRecyclerView;
      RecyclerView commentsRecyclerView = (RecyclerView) rootView.findViewById(id);
      if (commentsRecyclerView == null) {
        break missingId;
      }

      id = R.id.commentEditText;
      EditText commentEditText = (EditText) rootView.findViewById(id);
      if (commentEditText == null) {
        break missingId;
      }

      id = R.id.sendCommentButton;
      Button sendCommentButton = (Button) rootView.findViewById(id);
      if (sendCommentButton == null) {
        break missingId;
      }

      return new FragmentCommentsBinding((ConstraintLayout) rootView, toolbar, titleTextView,
          commentsRecyclerView, commentEditText, sendCommentButton);
    }
    // Reached only via break, with id left at the failed lookup. Lookups run toolbar first, so if
    // every view were absent the message would name the toolbar ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
