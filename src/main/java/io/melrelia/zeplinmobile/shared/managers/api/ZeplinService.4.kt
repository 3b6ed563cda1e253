package io.melrelia.zeplinmobile.shared.managers.api

import io.ktor.client.call.receive
import io.ktor.client.request.get
import io.ktor.client.statement.HttpResponse
import io.melrelia.zeplinmobile.shared.responses.ProjectResponse
import io.melrelia.zeplinmobile.shared.utils.basicAuth

class ZeplinService {

    // Fetches a project with basic auth, then reads the response body as a ProjectResponse.
    suspend fun getUserProject(projectId: String, token: String): ProjectResponse {
        val url = Constants.getUrlProject(projectId)
        val response: HttpResponse = getClient().get(url) {
            basicAuth(token)
        }
        // The body type is inferred from the function's return type, so receive parses it as
        // ProjectResponse.
        return response.receive()
    }
}
