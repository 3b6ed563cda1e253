package io.melrelia.zeplinmobile.shared.managers.api

import io.ktor.client.call.receive
import io.ktor.client.request.get
import io.ktor.client.statement.HttpResponse
import io.melrelia.zeplinmobile.shared.responses.MemberResponse
import io.melrelia.zeplinmobile.shared.utils.basicAuth

// This file is an excerpt of the ZeplinService class: it shows the member-fetching
// function, which builds the members request, runs it and reads the list back.
// Members used here but declared elsewhere in the class:
//   private fun getClient(): HttpClient
class ZeplinService {

    // Get Members
    suspend fun getMembers(
        projectId: String,
        token: String
    ): List<MemberResponse> {
        // The response is taken raw, then receive() decodes its body into List<MemberResponse>, a
        // type inferred from this function's return type.
        return getClient().get<HttpResponse>(Constants.getUrlMembers(projectId)) {
            // Credentials are set per call from the token argument, so each members request
            // carries the caller's token.
            basicAuth(token)
        }.receive()
    }

}
