package io.melrelia.zeplinmobile.shared.managers.api

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.post
import io.ktor.client.statement.HttpResponse
import io.melrelia.zeplinmobile.shared.responses.TokenResponse

class ZeplinService {

    /**
     * Created on first use, then reused by every request from this instance.
     */
    private val client: HttpClient by lazy { HttpClient() }

    // Exchanges the authorization code for an access token.
    suspend fun getAccessToken(code: String): TokenResponse {
        // Read as a raw HttpResponse, then decoded into TokenResponse.
        return client.post<HttpResponse>(Constants.urlAuthToken) {
            ApiMapper.fillTokenBody(this, code)
        }.receive()
    }

}
