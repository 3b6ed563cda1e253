package io.melrelia.zeplinmobile.shared.managers.api

import io.ktor.client.call.receive
import io.ktor.client.request.request
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.utils.EmptyContent
import io.ktor.http.HttpMethod
import io.ktor.http.takeFrom
import io.melrelia.zeplinmobile.shared.responses.NotesResponse
import io.melrelia.zeplinmobile.shared.utils.basicAuth

/**
 * Service class for Zeplin API calls.
 */
class ZeplinService {

    // region Notes APIs
    /**
     * @param projectId Zeplin project id
     * @param screenId Zeplin screen id
     * @return list of {@link NotesResponse}
     */
    suspend fun getScreenNotes(
        projectId: String,
        screenId: String,
        token: String,
    ): List<NotesResponse> {
        val urlString = Constants.getUrlScreenNotes(
            projectId = projectId,
            screenId = screenId,
        )
        val response = getClient().request<HttpResponse> {
            // Placeholder defaults; takeFrom below overwrites whichever URL parts urlString
            // supplies, so this call must stay before it.
            url("http", "localhost", 0, "/")
            method = HttpMethod.Get
            body = EmptyContent
            url.takeFrom(urlString)
            basicAuth(token = token)
        }
        // The response body is deserialized into List<NotesResponse>, the type inferred from the
        // function's return type.
        return response.receive()
    }
}
