package io.melrelia.zeplinmobile.shared.managers.api

import io.ktor.client.call.receive
import io.ktor.client.request.post
import io.ktor.client.statement.HttpResponse
import io.melrelia.zeplinmobile.shared.responses.CreateNoteResponse
import io.melrelia.zeplinmobile.shared.responses.Position
import io.melrelia.zeplinmobile.shared.utils.basicAuth

class ZeplinService {

    /**
     * Posts a note to one screen; the declared return type makes receive() decode the body as
     * CreateNoteResponse.
     */
    suspend fun createNote(
        projectId: String,
        screenId: String,
        noteText: String,
        token: String,
        position: Position,
        color: String
    ): CreateNoteResponse {
        // GIVEN
        val urlString = Constants.getUrlCreateNotes(projectId, screenId)

        // WHEN
        return getClient().post<HttpResponse>(urlString) {
            basicAuth(token)
            // ApiMapper writes text, position and color into this same request builder.
            ApiMapper.fillNoteBody(this, noteText, position, color)
        }.receive()
    }
}
