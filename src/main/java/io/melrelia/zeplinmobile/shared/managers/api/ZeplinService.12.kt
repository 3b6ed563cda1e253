package io.melrelia.zeplinmobile.shared.managers.api

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.get
import io.ktor.client.statement.HttpResponse
import io.melrelia.zeplinmobile.shared.responses.UserResponse
import io.melrelia.zeplinmobile.shared.utils.basicAuth
import io.melrelia.zeplinmobile.shared.utils.encodeBase64ToString

class ZeplinService {

    /**
     * Created once on first use and reused by every request from this service; lazy synchronizes
     * that first creation.
     */
    private val client by lazy {
        createClient()
    }

    suspend fun getUserInformation(token: String): UserResponse {
        // The response is fetched as HttpResponse first, and then receive() converts its body to
        // UserResponse.
        return getClient().get<HttpResponse>("https://api.zeplin.dev/v1/users/me") {
            basicAuth(token)
        }.receive()
    }

    private fun toBase64(clientId: String, clientSecret: String): String {
        return "$clientId:$clientSecret".encodeBase64ToString()
    }

    private fun getClient(): HttpClient {
        return client
    }
}
