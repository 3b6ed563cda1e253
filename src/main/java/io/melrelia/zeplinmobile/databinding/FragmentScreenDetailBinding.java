/*
 * Binds the screen detail layout's seven views, including a ContentLoadingProgressBar, a
 * LottieAnimationView, a ScreenImageView and a NoteIndicatorView, under a ConstraintLayout root.
 * inflate builds the tree and passes it to bind. bind finds each view by ID in a fixed order and
 * creates the binding only when none is missing; otherwise it throws with the missing ID's name.
 */
package io.melrelia.zeplinmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import io.melrelia.zeplinmobile.R;
import io.melrelia.zeplinmobile.view.NoteIndicatorView;
import io.melrelia.zeplinmobile.view.ScreenImageView;

/**
 * Holds the views of R.layout.fragment_screen_detail.
 */
public final class FragmentScreenDetailBinding implements ViewBinding {
  /**
   * Not looked up: bind casts its argument, so passing a child view instead of the root fails with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ContentLoadingProgressBar loadingIndicator;

  /**
   * Typed as ScreenImageView, so the layout must declare that class or a subclass for this ID, or
   * bind's cast fails.
   */
  @NonNull
  public final ScreenImageView screenImageView;

  @NonNull
  public final FrameLayout notesContainer;

  @NonNull
  public final LottieAnimationView longpressPlaceholder;

  @NonNull
  public final TextView tooltip;

  @NonNull
  public final NoteIndicatorView tooltipIndicator;

  /**
   * Private and called only from bind, after every one of the seven lookups has returned non-null.
   */
  private FragmentScreenDetailBinding(@NonNull ConstraintLayout rootView, @NonNull Toolbar toolbar,
      @NonNull ContentLoadingProgressBar loadingIndicator, @NonNull ScreenImageView screenImageView,
      @NonNull FrameLayout notesContainer, @NonNull LottieAnimationView longpressPlaceholder,
      @NonNull TextView tooltip, @NonNull NoteIndicatorView tooltipIndicator) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.loadingIndicator = loadingIndicator;
    this.screenImageView = screenImageView;
    this.notesContainer = notesContainer;
    this.longpressPlaceholder = longpressPlaceholder;
    this.tooltip = tooltip;
    this.tooltipIndicator = tooltipIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScreenDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the root gets no LayoutParams from its layout_ attributes until
    // it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScreenDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build LayoutParams of the parent's type. The view is
    // attached only below, and only if attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_screen_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScreenDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks past the return to the throw, leaving id set to that lookup's ID.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.loadingIndicator;
      ContentLoadingProgressBar loadingIndicator =
          (ContentLoadingProgressBar) rootView.findViewById(id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.screenImageView;
      ScreenImageView screenImageView = (ScreenImageView) rootView.findViewById(id);
      if (screenImageView == null) {
        break missingId;
      }

      id = R.id.notesContainer;
      FrameLayout notesContainer = (FrameLayout) rootView.findViewById(id);
      if (notesContainer == null) {
        break missingId;
      }

      id = R.id.longpressPlaceholder;
      LottieAnimationView longpressPlaceholder = (LottieAnimationView) rootView.findViewById(id);
      if (longpressPlaceholder == null) {
        break missingId;
      }

      id = R.id.tooltip;
      TextView tooltip = (TextView) rootView.findViewById(id);
      if (tooltip == null) {
        break missingId;
      }

      id = R.id.tooltipIndicator;
      NoteIndicatorView tooltipIndicator = (NoteIndicatorView) rootView.findViewById(id);
      if (tooltipIndicator == null) {
        break missingId;
      }

      return new FragmentScreenDetailBinding((ConstraintLayout) rootView, toolbar, loadingIndicator,
          screenImageView, notesContainer, longpressPlaceholder, tooltip, tooltipIndicator);
    }
    // With notesContainer missing, the lookups stop after screenImageView, and the message gives
    // the notesContainer ID as a resource name like io.melrelia.zeplinmobile:id/notesContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
