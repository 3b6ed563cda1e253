package io.melrelia.zeplinmobile.shared.managers.api

import io.ktor.client.call.receive
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.statement.HttpResponse
import io.melrelia.zeplinmobile.shared.responses.ProjectResponse
import io.melrelia.zeplinmobile.shared.utils.basicAuth

class ZeplinService {

    // Fetches one page of the user's projects, authenticated with the given token.
    suspend fun getUserProjects(limit: Int, offset: Int, token: String): List<ProjectResponse> {
        val client = getClient()
        // The body is read into a list of projects, with receive() taking its type from the
        // function's declared return type.
        return client.get<HttpResponse>(Constants.urlProjects) {
            basicAuth(token)
            parameter("limit", limit)
            parameter("offset", offset)
        }.receive()
    }
}
