package io.melrelia.zeplinmobile.shared.managers.api

import io.ktor.client.call.receive
import io.ktor.client.request.get
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.melrelia.zeplinmobile.shared.responses.ScreensResponse
import io.melrelia.zeplinmobile.shared.utils.basicAuth

class ZeplinService {

    /**
     * Body is deserialized as a list, so a non-array response throws instead of yielding an empty
     * list.
     */
    suspend fun getScreens(projectId: String, token: String, page: Int): List<ScreensResponse> =
        getClient()
            .get<HttpResponse> {
                // Fetches only the given page; callers request any further pages themselves.
                url(Constants.getUrlScreens(projectId, page))
                basicAuth(token)
            }.receive()

}
