package io.melrelia.zeplinmobile.shared.managers.api

import io.ktor.client.call.receive
import io.ktor.client.request.get
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.melrelia.zeplinmobile.shared.responses.ScreensResponse
import io.melrelia.zeplinmobile.shared.utils.basicAuth

class ZeplinService(){

    /**
     * Suspends for the network call, so it must run inside a coroutine.
     */
    suspend fun getScreen(projectId: String, screenId: String, token: String): ScreensResponse {
        val url = Constants.getUrlScreen(projectId, screenId)
        val response: HttpResponse = getClient().get {
            url(url)
            basicAuth(token)
        }
        // The return type sets the generic argument, so the body is parsed as ScreensResponse.
        return response.receive()
    }
}
