/*
 * Describes the navigation action from the comments bottom sheet to the comments fragment.
 * toCommentsFragment returns a ToCommentsFragment holding projectId, screenId and a non-null note.
 * The navigation component reads the action through getActionId and the arguments through
 * getArguments. The Bundle uses the keys that CommentsFragmentArgs.fromBundle reads on the
 * receiving side. Setters can replace values after creation, but each one rejects null, so all
 * three values are always present and non-null.
 */
package io.melrelia.zeplinmobile.fragments;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import io.melrelia.zeplinmobile.R;
import io.melrelia.zeplinmobile.shared.responses.NotesResponse;

import java.io.Serializable;
import java.util.HashMap;

public class CommentsBottomSheetFragmentDirections {
  /**
   * Private so that the static factory method is the only way in.
   */
  private CommentsBottomSheetFragmentDirections() {
  }

  @NonNull
  public static ToCommentsFragment toCommentsFragment(@NonNull String projectId,
      @NonNull String screenId, @NonNull NotesResponse note) {
    return new ToCommentsFragment(projectId, screenId, note);
  }

  /**
   * Mutable holder for one navigation action and its arguments; each setter returns this so calls
   * can be chained.
   */
  public static class ToCommentsFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * Checks and stores each argument in order. A null value throws before the object is returned,
     * so no partly filled instance escapes.
     */
    private ToCommentsFragment(@NonNull String projectId, @NonNull String screenId,
        @NonNull NotesResponse note) {
      if (projectId == null) {
        throw new IllegalArgumentException("Argument \"projectId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("projectId", projectId);
      if (screenId == null) {
        throw new IllegalArgumentException("Argument \"screenId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("screenId", screenId);
      if (note == null) {
        throw new IllegalArgumentException("Argument \"note\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("note", note);
    }

    @NonNull
    public ToCommentsFragment setProjectId(@NonNull String projectId) {
      if (projectId == null) {
        throw new IllegalArgumentException("Argument \"projectId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("projectId", projectId);
      return this;
    }

    @NonNull
    public ToCommentsFragment setScreenId(@NonNull String screenId) {
      if (screenId == null) {
        throw new IllegalArgumentException("Argument \"screenId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("screenId", screenId);
      return this;
    }

    @NonNull
    public ToCommentsFragment setNote(@NonNull NotesResponse note) {
      if (note == null) {
        throw new IllegalArgumentException("Argument \"note\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("note", note);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // Builds a new Bundle on every call. Changes made through the setters afterwards show up
      // only in later calls.
      Bundle __result = new Bundle();
      if (arguments.containsKey("projectId")) {
        String projectId = (String) arguments.get("projectId");
        __result.putString("projectId", projectId);
      }
      if (arguments.containsKey("screenId")) {
        String screenId = (String) arguments.get("screenId");
        __result.putString("screenId", screenId);
      }
      if (arguments.containsKey("note")) {
        NotesResponse note = (NotesResponse) arguments.get("note");
        // The constructor and setNote both reject null, so note is never null here. The branch
        // therefore depends only on whether NotesResponse implements Parcelable or Serializable.
        if (Parcelable.class.isAssignableFrom(NotesResponse.class) || note == null) {
          __result.putParcelable("note", (Parcelable) Parcelable.class.cast(note));
        } else if (Serializable.class.isAssignableFrom(NotesResponse.class)) {
          __result.putSerializable("note", (Serializable) Serializable.class.cast(note));
        } else {
          throw new UnsupportedOperationException(NotesResponse.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // This same id takes part in equals and hashCode.
      return R.id.toCommentsFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getProjectId() {
      return (String) arguments.get("projectId");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getScreenId() {
      return (String) arguments.get("screenId");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public NotesResponse getNote() {
      return (NotesResponse) arguments.get("note");
    }

    @Override
    public boolean equals(@Nullable Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToCommentsFragment that = (ToCommentsFragment) object;
      if (arguments.containsKey("projectId") != that.arguments.containsKey("projectId")) {
        return false;
      }
      if (getProjectId() != null ? !getProjectId().equals(that.getProjectId()) : that.getProjectId() != null) {
        return false;
      }
      if (arguments.containsKey("screenId") != that.arguments.containsKey("screenId")) {
        return false;
      }
      if (getScreenId() != null ? !getScreenId().equals(that.getScreenId()) : that.getScreenId() != null) {
        return false;
      }
      if (arguments.containsKey("note") != that.arguments.containsKey("note")) {
        return false;
      }
      if (getNote() != null ? !getNote().equals(that.getNote()) : that.getNote() != null) {
        return false;
      }
      // The action id is compared as well, although every instance of this class returns
      // R.id.toCommentsFragment.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Starts from 1 and folds in the three values with a multiplier of 31, then adds the action
      // id. Equal directions therefore produce equal hashes.
      result = 31 * result + (getProjectId() != null ? getProjectId().hashCode() : 0);
      result = 31 * result + (getScreenId() != null ? getScreenId().hashCode() : 0);
      result = 31 * result + (getNote() != null ? getNote().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToCommentsFragment(actionId=" + getActionId() + "){"
          + "projectId=" + getProjectId()
          + ", screenId=" + getScreenId()
          + ", note=" + getNote()
          + "}";
    }
  }
}
