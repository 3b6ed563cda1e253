/*
 * Holds the navigation arguments for the comments bottom sheet: two required non-null strings
 * (projectId, screenId), a required but nullable NotesResponse note, and two float positions.
 * Every value lives in one HashMap keyed by argument name. fromBundle fills that map from a Bundle
 * and checks each key. Builder fills its own map from plain values, and build copies that map into
 * a new instance. toBundle writes the map back out under the same key names. equals, hashCode and
 * toString all read through the getters rather than the raw map.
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

public class CommentsBottomSheetFragmentArgs implements NavArgs {
  /**
   * Maps each argument name to its boxed value. The floats are stored as Float and unboxed by
   * getPosX and getPosY.
   */
  private final HashMap arguments = new HashMap();

  private CommentsBottomSheetFragmentArgs() {
  }

  /**
   * Copies the entries rather than sharing the builder's map, so later setter calls on the Builder
   * do not change args that were already built.
   */
  private CommentsBottomSheetFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static CommentsBottomSheetFragmentArgs fromBundle(@NonNull Bundle bundle) {
    CommentsBottomSheetFragmentArgs __result = new CommentsBottomSheetFragmentArgs();
    // Setting the class loader lets the Bundle unmarshal the stored NotesResponse into the app's
    // own class when note is read below.
    bundle.setClassLoader(CommentsBottomSheetFragmentArgs.class.getClassLoader());
    // The arguments are checked in a fixed order: projectId, screenId, note, posX, posY. The first
    // missing key ends parsing with an IllegalArgumentException, so a Bundle missing both screenId
    // and posY reports only screenId.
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
      // This test is on the NotesResponse class, not on the stored value. A present key whose
      // value is null passes and is stored as null, which matches the nullable getNote.
      if (Parcelable.class.isAssignableFrom(NotesResponse.class) || Serializable.class.isAssignableFrom(NotesResponse.class)) {
        note = (NotesResponse) bundle.get("note");
      } else {
        throw new UnsupportedOperationException(NotesResponse.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      __result.arguments.put("note", note);
    } else {
      throw new IllegalArgumentException("Required argument \"note\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("posX")) {
      float posX;
      // getFloat runs only after containsKey succeeds, so the stored value is whatever the sender
      // put under this key.
      posX = bundle.getFloat("posX");
      __result.arguments.put("posX", posX);
    } else {
      throw new IllegalArgumentException("Required argument \"posX\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("posY")) {
      float posY;
      posY = bundle.getFloat("posY");
      __result.arguments.put("posY", posY);
    } else {
      throw new IllegalArgumentException("Required argument \"posY\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getProjectId() {
    // The cast never sees null on these paths: fromBundle and both Builder constructors either
    // store a non-null projectId or throw.
    return (String) arguments.get("projectId");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getScreenId() {
    return (String) arguments.get("screenId");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public NotesResponse getNote() {
    return (NotesResponse) arguments.get("note");
  }

  @SuppressWarnings("unchecked")
  public float getPosX() {
    return (float) arguments.get("posX");
  }

  @SuppressWarnings("unchecked")
  public float getPosY() {
    return (float) arguments.get("posY");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    // Only keys present in the map are written, under the same names that fromBundle reads.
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
      // A null note takes the Parcelable branch, so putParcelable still records the key with a
      // null value. fromBundle then finds the key and reads the note back as null.
      if (Parcelable.class.isAssignableFrom(NotesResponse.class) || note == null) {
        __result.putParcelable("note", (Parcelable) Parcelable.class.cast(note));
      } else if (Serializable.class.isAssignableFrom(NotesResponse.class)) {
        __result.putSerializable("note", (Serializable) Serializable.class.cast(note));
      } else {
        throw new UnsupportedOperationException(NotesResponse.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("posX")) {
      float posX = (float) arguments.get("posX");
      __result.putFloat("posX", posX);
    }
    if (arguments.containsKey("posY")) {
      float posY = (float) arguments.get("posY");
      __result.putFloat("posY", posY);
    }
    return __result;
  }

  /**
   * Compares each argument in turn, checking first that both sides have the key and then that the
   * values match. The floats use Float.compare, so NaN matches NaN while 0.0f and -0.0f count as
   * different.
   */
  @Override
  public boolean equals(@Nullable Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    CommentsBottomSheetFragmentArgs that = (CommentsBottomSheetFragmentArgs) object;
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
    if (arguments.containsKey("posX") != that.arguments.containsKey("posX")) {
      return false;
    }
    if (Float.compare(that.getPosX(), getPosX()) != 0) {
      return false;
    }
    if (arguments.containsKey("posY") != that.arguments.containsKey("posY")) {
      return false;
    }
    if (Float.compare(that.getPosY(), getPosY()) != 0) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Folds the five values with a multiplier of 31, using 0 for a null string or note. The floats
    // contribute floatToIntBits, which agrees with the Float.compare test in equals.
    int result = 1;
    result = 31 * result + (getProjectId() != null ? getProjectId().hashCode() : 0);
    result = 31 * result + (getScreenId() != null ? getScreenId().hashCode() : 0);
    result = 31 * result + (getNote() != null ? getNote().hashCode() : 0);
    result = 31 * result + Float.floatToIntBits(getPosX());
    result = 31 * result + Float.floatToIntBits(getPosY());
    return result;
  }

  @Override
  public String toString() {
    return "CommentsBottomSheetFragmentArgs{"
        + "projectId=" + getProjectId()
        + ", screenId=" + getScreenId()
        + ", note=" + getNote()
        + ", posX=" + getPosX()
        + ", posY=" + getPosY()
        + "}";
  }

  /**
   * Mutable staging area for building args. Setters overwrite single entries, and each build call
   * takes a snapshot of the map, so one Builder can produce several independent args objects.
   */
  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull CommentsBottomSheetFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * Stores all five keys, so args built from this constructor always contain each one. A null
     * projectId or screenId throws at once, while a null note is accepted.
     */
    public Builder(@NonNull String projectId, @NonNull String screenId,
        @Nullable NotesResponse note, float posX, float posY) {
      if (projectId == null) {
        throw new IllegalArgumentException("Argument \"projectId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("projectId", projectId);
      if (screenId == null) {
        throw new IllegalArgumentException("Argument \"screenId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("screenId", screenId);
      // Stored even when null, so the key is present and toBundle writes it out.
      this.arguments.put("note", note);
      this.arguments.put("posX", posX);
      this.arguments.put("posY", posY);
    }

    @NonNull
    public CommentsBottomSheetFragmentArgs build() {
      CommentsBottomSheetFragmentArgs result = new CommentsBottomSheetFragmentArgs(arguments);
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
    public Builder setNote(@Nullable NotesResponse note) {
      this.arguments.put("note", note);
      return this;
    }

    @NonNull
    public Builder setPosX(float posX) {
      // The float is boxed as a Float, which is the type the casts in getPosX and toBundle expect.
      this.arguments.put("posX", posX);
      return this;
    }

    @NonNull
    public Builder setPosY(float posY) {
      this.arguments.put("posY", posY);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getProjectId() {
      return (String) arguments.get("projectId");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getScreenId() {
      return (String) arguments.get("screenId");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public NotesResponse getNote() {
      return (NotesResponse) arguments.get("note");
    }

    @SuppressWarnings("unchecked")
    public float getPosX() {
      return (float) arguments.get("posX");
    }

    @SuppressWarnings("unchecked")
    public float getPosY() {
      return (float) arguments.get("posY");
    }
  }
}
