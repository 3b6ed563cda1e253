package io.melrelia.zeplinmobile.shared.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both lifetimes are in seconds.
 */
@Serializable
data class TokenResponse(
    @SerialName("access_token") val accessToken: String,
    @SerialName("expires_in") val expiresIn: Long,
    @SerialName("refresh_token") val refreshToken: String,
    @SerialName("refresh_expires_in") val refreshExpiresIn: Long
)
