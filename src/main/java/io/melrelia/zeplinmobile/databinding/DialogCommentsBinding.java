/*
 * Gives typed, non-null access to the comments dialog layout's views, among them a RadioGroup, a
 * RecyclerView, an EditText and a Button. inflate builds the tree and hands it to bind. bind
 * resolves nine views by ID and builds the binding only if none is missing; otherwise it throws
 * with the first missing ID's name.
 */
package io.melrelia.zeplinmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import io.melrelia.zeplinmobile.R;

/**
 * Holds the views of R.layout.dialog_comments.
 */
public final class DialogCommentsBinding implements ViewBinding {
  /**
   * The root is not looked up by ID; bind casts the view it receives, so that view must be this
   * layout's LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final RadioGroup colorsRadioGroup;

  @NonNull
  public final RecyclerView commentsRecyclerView;

  /**
   * Looked up as plain View, so the layout may use any view class for it.
   */
  @NonNull
  public final View fadedBottomEdge;

  @NonNull
  public final TextView loadMorePlaceholder;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final EditText commentEditText;

  @NonNull
  public final Button sendCommentButton;

  private DialogCommentsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout topBar,
      @NonNull TextView titleTextView, @NonNull RadioGroup colorsRadioGroup,
      @NonNull RecyclerView commentsRecyclerView, @NonNull View fadedBottomEdge,
      @NonNull TextView loadMorePlaceholder, @NonNull LinearLayout bottomBar,
      @NonNull EditText commentEditText, @NonNull Button sendCommentButton) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.titleTextView = titleTextView;
    this.colorsRadioGroup = colorsRadioGroup;
    this.commentsRecyclerView = commentsRecyclerView;
    this.fadedBottomEdge = fadedBottomEdge;
    this.loadMorePlaceholder = loadMorePlaceholder;
    this.bottomBar = bottomBar;
    this.commentEditText = commentEditText;
    this.sendCommentButton = sendCommentButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent: the root gets no LayoutParams from its layout_
    // attributes until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's attach flag is always false here. When attachToParent is true, the root is
    // added to the parent after inflation, so the parent must be non-null in that case.
    View root = inflater.inflate(R.layout.dialog_comments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommentsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // A labeled block: each failed lookup breaks out past the return to the throw below, skipping
    // the remaining lookups.
    missingId: {
      id = R.id.topBar;
      LinearLayout topBar = (LinearLayout) rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = (TextView) rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.colorsRadioGroup;
      RadioGroup colorsRadioGroup = (RadioGroup) rootView.findViewById(id);
      if (colorsRadioGroup == null) {
        break missingId;
      }

      id = R.id.commentsRecyclerView;
      // Lookups search the whole tree under rootView, so nested views are found from the root
      // without walking through their containers.
      RecyclerView commentsRecyclerView = (RecyclerView) rootView.findViewById(id);
      if (commentsRecyclerView == null) {
        break missingId;
      }

      id = R.id.fadedBottomEdge;
      View fadedBottomEdge = rootView.findViewById(id);
      if (fadedBottomEdge == null) {
        break missingId;
      }

      id = R.id.loadMorePlaceholder;
      TextView loadMorePlaceholder = (TextView) rootView.findViewById(id);
      if (loadMorePlaceholder == null) {
        break missingId;
      }

      id = R.id.bottomBar;
      LinearLayout bottomBar = (LinearLayout) rootView.findViewById(id);
      if (bottomBar == null) {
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

      return new DialogCommentsBinding((LinearLayout) rootView, topBar, titleTextView,
          colorsRadioGroup, commentsRecyclerView, fadedBottomEdge, loadMorePlaceholder, bottomBar,
          commentEditText, sendCommentButton);
    }
    // If commentEditText and sendCommentButton were both absent, id still holds commentEditText's
    // ID. getResourceName turns it into a name like io.melrelia.zeplinmobile:id/commentEditText
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
