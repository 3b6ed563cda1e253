/*
 * Binds the popup_members layout, a MaterialCardView root, to its one required child with the ID
 * membersRecyclerView, typed as MemberRecyclerView. inflate creates the card and calls bind. bind
 * either returns a holder with that child or throws a NullPointerException naming its ID.
 */
package io.melrelia.zeplinmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import io.melrelia.zeplinmobile.R;
import io.melrelia.zeplinmobile.fragments.MemberRecyclerView;

public final class PopupMembersBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MemberRecyclerView membersRecyclerView;

  /**
   * Private, so the child reference is always one that bind found and checked.
   */
  private PopupMembersBinding(@NonNull MaterialCardView rootView,
      @NonNull MemberRecyclerView membersRecyclerView) {
    this.rootView = rootView;
    this.membersRecyclerView = membersRecyclerView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupMembersBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, leaving the card detached with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned View as the card rather than the parent; attaching, if requested,
    // is done by addView afterwards.
    View root = inflater.inflate(R.layout.popup_members, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupMembersBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.membersRecyclerView;
      // The cast assumes the view with this ID is a MemberRecyclerView; a different type throws
      // ClassCastException.
      MemberRecyclerView membersRecyclerView = (MemberRecyclerView) rootView.findViewById(id);
      if (membersRecyclerView == null) {
        break missingId;
      }

      // Casts the root to MaterialCardView; a different root type throws ClassCastException.
      return new PopupMembersBinding((MaterialCardView) rootView, membersRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
