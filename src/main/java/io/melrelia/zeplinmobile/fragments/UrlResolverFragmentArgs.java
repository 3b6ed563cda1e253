/*
 * Holds one required, non-null string argument, shortenedURL, for the URL resolver view.
 * fromBundle throws IllegalArgumentException when the key is missing or maps to null, so every
 * instance it returns carries the string. toBundle writes it back under the same key. The Builder
 * demands the value when it is constructed and on each set, then copies its map into the built
 * instance through the private constructor. Equality, hashing and toString depend only on this one
 * string.
 */
package io.melrelia.zeplinmobile.fragments;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class UrlResolverFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();
  private UrlResolverFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private UrlResolverFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static UrlResolverFragmentArgs fromBundle(@NonNull Bundle bundle) {
    UrlResolverFragmentArgs __result = new UrlResolverFragmentArgs();
    // The class loader is set before any value is read from the Bundle.
    bundle.setClassLoader(UrlResolverFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("shortenedURL")) {
      String shortenedURL;
      shortenedURL = bundle.getString("shortenedURL");
      // A key that is present but holds null is rejected, like a missing key.
      if (shortenedURL == null) {
        throw new IllegalArgumentException("Argument \"shortenedURL\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("shortenedURL", shortenedURL);
    } else {
      // There is no default, so a bundle lacking "shortenedURL" cannot produce an instance.
      throw new IllegalArgumentException("Required argument \"shortenedURL\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getShortenedURL() {
    return (String) arguments.get("shortenedURL");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // The key is written only when the map holds it, with no fallback value.
    if (arguments.containsKey("shortenedURL")) {
      String shortenedURL;
      shortenedURL = (String) arguments.get("shortenedURL");
      __result.putString("shortenedURL", shortenedURL);
    }
    return __result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    UrlResolverFragmentArgs that = (UrlResolverFragmentArgs) object;
    // A difference in key presence alone makes the two objects unequal.
    if (arguments.containsKey("shortenedURL") != that.arguments.containsKey("shortenedURL")) {
      return false;
    }
    // The comparison is null-safe: the strings are equal when both are null or when String.equals
    // holds.
    if (getShortenedURL() != null ? !getShortenedURL().equals(that.getShortenedURL()) : that.getShortenedURL() != null) {
      return false;
    }
    return true;
  }

  @Override
  @SuppressWarnings("unchecked")
  public int hashCode() {
    int result = 1;
    // For example, the hash is 31 + shortenedURL.hashCode(), or 31 when the string is null.
    result = 31 * result + (getShortenedURL() != null ? getShortenedURL().hashCode() : 0);
    return result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public String toString() {
    return "UrlResolverFragmentArgs{"
        + "shortenedURL=" + getShortenedURL()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(UrlResolverFragmentArgs original) {
      // The original's map is copied, so builder edits leave the source args unchanged.
      this.arguments.putAll(original.arguments);
    }

    public Builder(@NonNull String shortenedURL) {
      // The null check runs before the put, so the map never holds a null value through this path.
      if (shortenedURL == null) {
        throw new IllegalArgumentException("Argument \"shortenedURL\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("shortenedURL", shortenedURL);
    }

    @NonNull
    public UrlResolverFragmentArgs build() {
      // The private constructor copies this map, so each built instance is independent of the
      // builder.
      UrlResolverFragmentArgs result = new UrlResolverFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setShortenedURL(@NonNull String shortenedURL) {
      if (shortenedURL == null) {
        throw new IllegalArgumentException("Argument \"shortenedURL\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("shortenedURL", shortenedURL);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getShortenedURL() {
      return (String) arguments.get("shortenedURL");
    }
  }
}
