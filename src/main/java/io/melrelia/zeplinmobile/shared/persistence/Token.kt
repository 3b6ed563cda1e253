/*
 * Holds an access token and a refresh token, each paired with the time it expires.
 */
package io.melrelia.zeplinmobile.shared.persistence

import io.melrelia.zeplinmobile.shared.responses.TokenResponse
import io.melrelia.zeplinmobile.shared.systemTime
import kotlinx.serialization.Serializable

@Serializable
data class Token (
    val accessToken: String,
    // in milliseconds
    val expiresIn: Long,
    val refreshToken: String,
    // in milliseconds
    val refreshExpiresIn: Long
) {

    /**
     * Each response lifetime is multiplied by 1000 and added to systemTime, so the fields hold
     * expiry times rather than durations; systemTime 5000 and expiresIn 60 give 65000.
     */
    constructor(tokenResponse: TokenResponse) : this(
        accessToken = tokenResponse.accessToken,
        expiresIn = systemTime + tokenResponse.expiresIn * 1000L,
        refreshToken = tokenResponse.refreshToken,
        refreshExpiresIn = tokenResponse.refreshExpiresIn * 1000L + systemTime
    )

}
