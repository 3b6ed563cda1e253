/*
 * Gives typed, non-null access to the onboarding layout's views: the pager, five page dots and the
 * login button. Both inflate overloads build the tree and pass it to bind. bind looks up each view
 * by ID in a fixed order and calls the private constructor only once all eight are found;
 * otherwise it throws, naming the first missing ID.
 */
package io.melrelia.zeplinmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;
import io.melrelia.zeplinmobile.R;

/**
 * Holds the views of R.layout.activity_onboarding.
 */
public final class ActivityOnboardingBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind fills it by casting the given view, so that view must be the
   * layout's ConstraintLayout root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final ViewPager viewpager;

  /**
   * The five dots are found as plain View, so any view class under these IDs binds without a cast.
   */
  @NonNull
  public final View page1Dot;

  @NonNull
  public final View page2Dot;

  @NonNull
  public final View page3Dot;

  @NonNull
  public final View page4Dot;

  @NonNull
  public final View page5Dot;

  @NonNull
  public final Button loginButton;

  /**
   * Private: bind is the only caller, so each argument has already passed its null check.
   */
  private ActivityOnboardingBinding(@NonNull ConstraintLayout rootView, @NonNull View background,
      @NonNull ViewPager viewpager, @NonNull View page1Dot, @NonNull View page2Dot,
      @NonNull View page3Dot, @NonNull View page4Dot, @NonNull View page5Dot,
      @NonNull Button loginButton) {
    this.rootView = rootView;
    this.background = background;
    this.viewpager = viewpager;
    this.page1Dot = page1Dot;
    this.page2Dot = page2Dot;
    this.page3Dot = page3Dot;
    this.page4Dot = page4Dot;
    this.page5Dot = page5Dot;
    this.loginButton = loginButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams of its type; attaching is
    // done by hand below, and with attachToParent true the parent must not be null.
    View root = inflater.inflate(R.layout.activity_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.background;
      View background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = (ViewPager) rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      id = R.id.page1Dot;
      View page1Dot = rootView.findViewById(id);
      if (page1Dot == null) {
        break missingId;
      }

      id = R.id.page2Dot;
      View page2Dot = rootView.findViewById(id);
      if (page2Dot == null) {
        break missingId;
      }

      id = R.id.page3Dot;
      View page3Dot = rootView.findViewById(id);
      if (page3Dot == null) {
        break missingId;
      }

      id = R.id.page4Dot;
      View page4Dot = rootView.findViewById(id);
      if (page4Dot == null) {
        break missingId;
      }

      id = R.id.page5Dot;
      View page5Dot = rootView.findViewById(id);
      if (page5Dot == null) {
        break missingId;
      }

      id = R.id.loginButton;
      Button loginButton = (Button) rootView.findViewById(id);
      if (loginButton == null) {
        break missingId;
      }

      return new ActivityOnboardingBinding((ConstraintLayout) rootView, background, viewpager,
          page1Dot, page2Dot, page3Dot, page4Dot, page5Dot, loginButton);
    }
    // Reached only through a break, so id holds the first lookup that failed. With both page3Dot
    // and loginButton absent, the message names page3Dot, as a resource name like
    // io.melrelia.zeplinmobile:id/page3Dot.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
