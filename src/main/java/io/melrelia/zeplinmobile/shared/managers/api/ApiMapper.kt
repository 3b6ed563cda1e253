/*
 * Fills in the body of outgoing API requests. Each function marks the request as JSON and sets its
 * body: the token exchange builds a JSON object by hand, while refresh, comment and note requests
 * use request classes. The client credentials and redirect URI are read from Constants at call
 * time.
 */
package io.melrelia.zeplinmobile.shared.managers.api

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.melrelia.zeplinmobile.shared.requests.CreateCommentBodyRequest
import io.melrelia.zeplinmobile.shared.requests.CreateNoteBodyRequest
import io.melrelia.zeplinmobile.shared.requests.TokenRefreshBodyRequest
import io.melrelia.zeplinmobile.shared.responses.Position
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Writes JSON request bodies; the client's JsonFeature serializes them.
 */
object ApiMapper {
    /**
     * Exchanges an authorization code for tokens; under OAuth 2.0 the redirect_uri sent here must
     * equal the one used when authorization was requested.
     */
    fun fillTokenBody(builder: HttpRequestBuilder, code: String) {
        builder.contentType(ContentType.Application.Json)
        builder.body = buildJsonObject {
            put("grant_type", "authorization_code")
            put("code", code)
            put("redirect_uri", Constants.redirectUri)
            put("client_id", Constants.clientId)
            put("client_secret", Constants.clientSecret)
        }
    }

    /**
     * The refresh token is passed as a named argument; the request class fills its other fields.
     */
    fun fillRefreshTokenBody(builder: HttpRequestBuilder, refreshToken: String) {
        builder.contentType(ContentType.Application.Json)
        builder.body = TokenRefreshBodyRequest(Constants.clientId, Constants.clientSecret, refreshToken = refreshToken)
    }

    fun fillCommentBody(builder: HttpRequestBuilder, commentText: String) {
        builder.contentType(ContentType.Application.Json)
        builder.body = CreateCommentBodyRequest(commentText)
    }

    /**
     * position and color are passed through unchanged to CreateNoteBodyRequest.
     */
    fun fillNoteBody(builder: HttpRequestBuilder, noteText: String, position: Position, color: String) {
        builder.contentType(ContentType.Application.Json)
        builder.body = CreateNoteBodyRequest(noteText, position, color)
    }
}
