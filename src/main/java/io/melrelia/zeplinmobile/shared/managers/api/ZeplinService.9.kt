package io.melrelia.zeplinmobile.shared.managers.api

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.call.receive
import io.ktor.client.statement.HttpStatement
import io.ktor.client.utils.EmptyContent
import io.ktor.http.HttpMethod
import io.ktor.http.takeFrom
import io.melrelia.zeplinmobile.shared.responses.CreateCommentResponse
import io.melrelia.zeplinmobile.shared.utils.basicAuth

class ZeplinService {

    // Posts a comment to a note and reads the created comment from the response.
    suspend fun createComment(
        projectId: String,
        screenId: String,
        noteId: String,
        commentText: String,
        token: String
    ): CreateCommentResponse {
        val client = getClient()
        val urlString = Constants.getUrlCreateComments(projectId, screenId, noteId)
        val builder = HttpRequestBuilder()
        // Placeholder URL only; takeFrom below overwrites its parts with the ones parsed from
        // urlString.
        builder.url("http", "localhost", 0, "/")
        builder.method = HttpMethod.Post
        // The request starts with no body; fillCommentBody runs later and can replace it.
        builder.body = EmptyContent
        builder.url.takeFrom(urlString)
        basicAuth(builder, token)
        ApiMapper.fillCommentBody(builder, commentText)
        val response = HttpStatement(builder, client).execute()
        // The type argument is inferred from the return type, so the response body is deserialized
        // into CreateCommentResponse.
        return response.receive()
    }
}
