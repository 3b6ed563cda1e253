package io.melrelia.zeplinmobile.shared.utils

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.melrelia.zeplinmobile.shared.persistence.Token
import kotlinx.coroutines.CancellationException

/**
 * A generic API error handler: logs the error and reports it to Crashlytics.
 */
val LOG_ERROR = { error: Exception ->
  Log.e("api", "call failed", error)
  FirebaseCrashlytics.getInstance().recordException(error)
}

/**
 * Runs [apiCallBlock] with the given token; a missing token or any exception thrown by the call
 * is logged, reported and passed to [onError], except a cancellation, which goes on as it is.
 */
suspend fun checkTokenAndRunApiCall(
    token: Token?,
    onError: (Exception) -> Unit,
    apiCallBlock: suspend (Token) -> Unit
) {
  try {
    // A missing token becomes RefreshTokenNotExistent, so it goes through the same logging,
    // reporting and onError path as a failed call.
    token ?: throw TokenRefreshFailedException.RefreshTokenNotExistent
    apiCallBlock(token)
  } catch (e: CancellationException) {
    throw e
  } catch (e: Exception) {
    Log.e("api", "login call failed", e)
    FirebaseCrashlytics.getInstance().recordException(e)
    onError(e)
  }
}
