package io.melrelia.zeplinmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import io.melrelia.zeplinmobile.R;

/**
 * Holds the views of R.layout.collapsing_toolbar. bind also accepts a fragment's root view that
 * includes that layout: the app bar is looked up by its ID inside the given view.
 */
public final class CollapsingToolbarBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final AppBarLayout appbarlayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingtoolbarlayout;

  @NonNull
  public final Toolbar toolbar;

  private CollapsingToolbarBinding(@NonNull AppBarLayout rootView,
      @NonNull CollapsingToolbarLayout collapsingtoolbarlayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbarlayout = rootView;
    this.collapsingtoolbarlayout = collapsingtoolbarlayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollapsingToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollapsingToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.collapsing_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollapsingToolbarBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      // findViewById also matches the given view itself, so the inflated layout binds too.
      id = R.id.appbarlayout;
      AppBarLayout appbarlayout = (AppBarLayout) rootView.findViewById(id);
      if (appbarlayout == null) {
        break missingId;
      }

      id = R.id.collapsingtoolbarlayout;
      CollapsingToolbarLayout collapsingtoolbarlayout =
          (CollapsingToolbarLayout) appbarlayout.findViewById(id);
      if (collapsingtoolbarlayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) appbarlayout.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new CollapsingToolbarBinding(appbarlayout, collapsingtoolbarlayout, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
