package io.melrelia.zeplinmobile.shared.managers.api

import io.ktor.client.call.receive
import io.ktor.client.request.post
import io.ktor.client.statement.HttpResponse
import io.melrelia.zeplinmobile.shared.responses.TokenResponse

class ZeplinService {

    suspend fun getRefreshToken(refreshToken: String): TokenResponse {
        // Posts the refresh token, then decodes the response body as a TokenResponse.
        getClient().post<HttpResponse>(Constants.urlRefreshToken) {
            ApiMapper.fillRefreshTokenBody(this, refreshToken)
        }.apply {
            val receive = call.receive<TokenResponse>()
            // This return leaves getRefreshToken itself, because apply is inline.
            return receive
        }
    }

}
