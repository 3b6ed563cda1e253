package io.melrelia.zeplinmobile.shared.managers.api

import io.ktor.client.call.receive
import io.ktor.client.request.get
import io.ktor.client.statement.HttpResponse
import io.melrelia.zeplinmobile.shared.responses.SectionsResponse
import io.melrelia.zeplinmobile.shared.utils.basicAuth

class ZeplinService {

    /**
     * Fetches one page of the sections of a project and decodes the body into a list.
     */
    suspend fun getSections(projectId: String, token: String, page:Int): List<SectionsResponse> {
        // Only the requested page is fetched, so callers must step through pages themselves.
        val response: HttpResponse = getClient().get(Constants.getUrlSections( projectId, page)) {
            basicAuth(token)
        }
        // The decoded type comes from the return type.
        return response.receive()
    }

}
