/*
 * Binds the projects layout: a CoordinatorLayout root holding a SwipeRefreshLayout and a
 * RecyclerView. inflate builds the tree and passes it to bind. bind looks up both views by ID and
 * builds the binding only when both exist; otherwise it throws, naming the missing one.
 */
package io.melrelia.zeplinmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import io.melrelia.zeplinmobile.R;

/**
 * Holds the views of R.layout.fragment_projects.
 */
public final class FragmentProjectsBinding implements ViewBinding {
  /**
   * Filled by casting the view given to bind, so the caller must pass the layout's root.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentProjectsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull SwipeRefreshLayout swipeContainer, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.swipeContainer = swipeContainer;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProjectsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProjectsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams; with attachToParent true, the view is added to it
    // below, so it must be non-null.
    View root = inflater.inflate(R.layout.fragment_projects, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProjectsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.swipeContainer;
      SwipeRefreshLayout swipeContainer = (SwipeRefreshLayout) rootView.findViewById(id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // Both lookups search the whole tree under rootView, so recyclerView is found whether or not
      // it sits inside swipeContainer.
      return new FragmentProjectsBinding((CoordinatorLayout) rootView, swipeContainer,
          recyclerView);
    }
    // If swipeContainer is missing, the lookups stop there, so the message names swipeContainer
    // even when recyclerView is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
