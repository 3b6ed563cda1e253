/*
 * Holds the comments fragment's three required, non-null arguments: projectId, screenId and a
 * NotesResponse note. The keys match those written by
 * CommentsBottomSheetFragmentDirections.ToCommentsFragment.getArguments. fromBundle parses a
 * Bundle into the shared HashMap and rejects any missing or null value. Builder fills its own map
 * under the same non-null rules. toBundle writes the map back out, and equals, hashCode and
 * toString read through the getters.
 */
package io.melrelia.zeplinmobile.fragments;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import io.melrelia.zeplinmobile.shared.responses.NotesResponse;

import java.io.Serializable;
import java.util.HashMap;

public class CommentsFragmentArgs implements NavArgs {
  /**
   * Maps each argument name to its value; on every path it holds either all three keys with
   * non-null values or the instance is never created.
   */
  private final HashMap arguments = new HashMap();

  private CommentsFragmentArgs() {
  }

  private CommentsFragmentArgs(HashMap argumentsMap) {
    // Copies the builder's entries, so later Builder changes leave this instance untouched.
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static CommentsFragmentArgs fromBundle(@NonNull Bundle bundle) {
    CommentsFragmentArgs __result = new CommentsFragmentArgs();
    // The class loader lets the Bundle rebuild the app's NotesResponse class when note is read.
    bundle.setClassLoader(CommentsFragmentArgs.class.getClassLoader());
    // Checks run in a fixed order: projectId, screenId, then note. The first missing or null value
    // throws an IllegalArgumentException naming that argument.
    if (bundle.containsKey("projectId")) {
      String projectId;
      projectId = bundle.getString("projectId");
      if (projectId == null) {
        throw new IllegalArgumentException("Argument \"projectId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("projectId", projectId);
    } else {
      throw new IllegalArgumentException("Required argument \"projectId\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("screenId")) {
      String screenId;
      screenId = bundle.getString("screenId");
      if (screenId == null) {
        throw new IllegalArgumentException("Argument \"screenId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("screenId", screenId);
    } else {
      throw new IllegalArgumentException("Required argument \"screenId\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("note")) {
      NotesResponse note;
      if (Parcelable.class.isAssignableFrom(NotesResponse.class) || Serializable.class.isAssignableFrom(NotesResponse.class)) {
        note = (NotesResponse) bundle.get("note");
      } else {
        throw new UnsupportedOperationException(NotesResponse.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // A present but null note is rejected here, whereas CommentsBottomSheetFragmentArgs accepts
      // a null note.
      if (note == null) {
        throw new IllegalArgumentException("Argument \"note\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("note", note);
    } else {
      throw new IllegalArgumentException("Required argument \"note\" is missing and does not have an android:defaultValue");
    }
    return __result;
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

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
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
      // Every path that fills the map rejects a null note, so only the class test decides between
      // putParcelable and putSerializable.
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
  public boolean equals(@Nullable Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    CommentsFragmentArgs that = (CommentsFragmentArgs) object;
    // For each argument, key presence must match before the values are compared with equals.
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
    return true;
  }

  @Override
  public int hashCode() {
    // Starts from 1 and computes 31 times the running result plus the next value's hash, in the
    // order projectId, screenId, note. A null value adds 0.
    int result = 1;
    result = 31 * result + (getProjectId() != null ? getProjectId().hashCode() : 0);
    result = 31 * result + (getScreenId() != null ? getScreenId().hashCode() : 0);
    result = 31 * result + (getNote() != null ? getNote().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "CommentsFragmentArgs{"
        + "projectId=" + getProjectId()
        + ", screenId=" + getScreenId()
        + ", note=" + getNote()
        + "}";
  }

  /**
   * Staging map for building args. Setters keep every value non-null, and build copies the map
   * into a new instance.
   */
  public static class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Starts from the values of an existing args object; those values are already non-null, so the
     * getters below stay non-null.
     */
    public Builder(@NonNull CommentsFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * Rejects null for each argument in turn, so the built args meet the same rules that
     * fromBundle enforces.
     */
    public Builder(@NonNull String projectId, @NonNull String screenId,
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
    public CommentsFragmentArgs build() {
      CommentsFragmentArgs result = new CommentsFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setProjectId(@NonNull String projectId) {
      if (projectId == null) {
        throw new IllegalArgumentException("Argument \"projectId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("projectId", projectId);
      return this;
    }

    @NonNull
    public Builder setScreenId(@NonNull String screenId) {
      if (screenId == null) {
        throw new IllegalArgumentException("Argument \"screenId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("screenId", screenId);
      return this;
    }

    @NonNull
    public Builder setNote(@NonNull NotesResponse note) {
      if (note == null) {
        throw new IllegalArgumentException("Argument \"note\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("note", note);
      return this;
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
  }
}
