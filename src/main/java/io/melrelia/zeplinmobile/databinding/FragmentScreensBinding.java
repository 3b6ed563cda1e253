/*
 * Binds the screens layout: a SwipeRefreshLayout, a RecyclerView, a TextView and a second
 * RecyclerView under a CoordinatorLayout root. inflate builds the tree and passes it to bind. bind
 * finds the four views by ID in order and throws, naming the first missing one, instead of
 * returning a partial binding.
 */
package io.melrelia.zeplinmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import io.melrelia.zeplinmobile.R;

/**
 * Holds the views of R.layout.fragment_screens.
 */
public final class FragmentScreensBinding implements ViewBinding {
  /**
   * Taken from the cast of the view passed to bind; getRoot returns it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView description;

  /**
   * A second RecyclerView, separate from recyclerView. Each needs its own ID in the layout, since
   * findViewById returns only the first match.
   */
  @NonNull
  public final RecyclerView membersRecyclerView;

  /**
   * Only bind calls this, so all four child views have passed a null check.
   */
  private FragmentScreensBinding(@NonNull CoordinatorLayout rootView,
      @NonNull SwipeRefreshLayout swipeContainer, @NonNull RecyclerView recyclerView,
      @NonNull TextView description, @NonNull RecyclerView membersRecyclerView) {
    this.rootView = rootView;
    this.swipeContainer = swipeContainer;
    this.recyclerView = recyclerView;
    this.description = description;
    this.membersRecyclerView = membersRecyclerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScreensBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScreensBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for LayoutParams. Attaching happens below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_screens, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScreensBinding bind(@NonNull View rootView) {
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

      id = R.id.description;
      TextView description = (TextView) rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.membersRecyclerView;
      RecyclerView membersRecyclerView = (RecyclerView) rootView.findViewById(id);
      if (membersRecyclerView == null) {
        break missingId;
      }

      return new FragmentScreensBinding((CoordinatorLayout) rootView, swipeContainer, recyclerView,
          description, membersRecyclerView);
    }
    // With description missing, bind stops after recyclerView and never checks
    // membersRecyclerView. The message names the description ID, like
    // io.melrelia.zeplinmobile:id/description.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
