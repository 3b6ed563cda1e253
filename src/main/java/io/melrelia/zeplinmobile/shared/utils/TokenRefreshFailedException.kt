/*
 * Failures of a token refresh, each with its message prefixed by one shared sentence. The sealed
 * hierarchy lets callers match on a missing local token, an expired refresh token, or a failed API
 * call.
 */
package io.melrelia.zeplinmobile.shared.utils

sealed class TokenRefreshFailedException(
    override val cause: Throwable? = null,
    message: String
) : Exception("Refreshing the refresh token failed: $message", cause) {
  /**
   * A single shared instance, because it carries no cause.
   */
  object RefreshTokenNotExistent : TokenRefreshFailedException(
      message = "The token doesn't exist locally."
  )

  class RefreshTokenExpired : TokenRefreshFailedException(
      message = "The refresh token expired."
  )

  class ApiCallFailed(cause: Throwable? = null) : TokenRefreshFailedException(
      cause = cause,
      message = "The API call for obtaining a new access token using the refresh token has failed."
  )
}
