/*
 * Token refresh request body serialized with snake_case keys; grantType defaults to refresh_token,
 * so callers fill in only the client credentials and the refresh token.
 */
package io.melrelia.zeplinmobile.shared.requests

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TokenRefreshBodyRequest(
  @SerialName("client_id") val clientId : String = "",
  @SerialName("client_secret") val clientSecret : String = "",
  @SerialName("grant_type") val grantType : String = "refresh_token",
  @SerialName("refresh_token") val refreshToken : String = "",
)
