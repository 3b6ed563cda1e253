package io.melrelia.zeplinmobile.shared.repositories

import io.melrelia.zeplinmobile.shared.managers.api.ZeplinService
import io.melrelia.zeplinmobile.shared.persistence.Persistence
import io.melrelia.zeplinmobile.shared.persistence.Token
import io.melrelia.zeplinmobile.shared.responses.TokenResponse
import io.melrelia.zeplinmobile.shared.utils.TokenRefreshFailedException
import io.melrelia.zeplinmobile.shared.utils.isExpired
import io.melrelia.zeplinmobile.shared.utils.isRefreshTokenExpired
import kotlinx.coroutines.CancellationException

/**
 * This class exposes API used to log in a user.
 */
class CommonLoginRepository(

    private val api: ZeplinService = ZeplinService()

) {
    suspend fun getAccessToken(code: String): TokenResponse =
        api.getAccessToken(code)

    suspend fun getRefreshToken(refreshToken: String): TokenResponse =
        api.getRefreshToken(refreshToken)


}

/**
 * Checks if the stored access token is expired and refresh it if needed.
 * A refreshed token is stored before it is returned.
 *
 * @return The access token (either the current one, if still valid, or a refreshed one)
 */
suspend fun CommonLoginRepository.retrieveAccessToken(currentToken: Token): String =
    if (currentToken.isExpired()) {
        // If the refresh fails, refreshAccessToken throws and nothing is stored, so the expired
        // token stays in Persistence.
        val token = Token(refreshAccessToken(currentToken))
        // Storing comes before the access token is returned; if storing throws, no token is handed
        // out.
        Persistence.storeToken(token)
        token.accessToken
    } else {
        currentToken.accessToken
    }

/**
 * Perform a token refresh. Throws RefreshTokenExpired if the refresh token is expired,
 * and wraps any failure of the API call, other than its cancellation, in ApiCallFailed.
 */
private suspend fun CommonLoginRepository.refreshAccessToken(withRefreshToken: Token): TokenResponse {
    // Checked first so an expired refresh token fails with RefreshTokenExpired without any network
    // call.
    if (withRefreshToken.isRefreshTokenExpired()) {
        throw TokenRefreshFailedException.RefreshTokenExpired()
    }
    try {
        return getRefreshToken(withRefreshToken.refreshToken)
    } catch (cancellation: CancellationException) {
        // A cancelled caller is no failed refresh, so the cancellation goes on as it is.
        throw cancellation
    } catch (throwable: Throwable) {
        // Every failure of the call is rethrown as ApiCallFailed, carrying the original throwable.
        throw TokenRefreshFailedException.ApiCallFailed(throwable)
    }
}
