/*
 * Wraps a set of Zeplin REST endpoints as suspend functions that share one lazily built HTTP
 * client. The two token methods post to auth URLs with bodies that ApiMapper fills in. The other
 * methods add a bearer token, take their URL from Constants, send the request and decode the
 * response body into the type each function returns. Some methods write the request out step by
 * step, either inside a request block or on a builder run through HttpStatement, rather than using
 * the get or post shortcuts.
 */
package io.melrelia.zeplinmobile.shared.managers.api

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.request
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.client.utils.EmptyContent
import io.ktor.http.HttpMethod
import io.ktor.http.takeFrom
import io.melrelia.zeplinmobile.shared.responses.CreateCommentResponse
import io.melrelia.zeplinmobile.shared.responses.CreateNoteResponse
import io.melrelia.zeplinmobile.shared.responses.MemberResponse
import io.melrelia.zeplinmobile.shared.responses.NotesResponse
import io.melrelia.zeplinmobile.shared.responses.Position
import io.melrelia.zeplinmobile.shared.responses.ProjectResponse
import io.melrelia.zeplinmobile.shared.responses.ScreensResponse
import io.melrelia.zeplinmobile.shared.responses.SectionsResponse
import io.melrelia.zeplinmobile.shared.responses.TokenResponse
import io.melrelia.zeplinmobile.shared.responses.UserResponse
import io.melrelia.zeplinmobile.shared.utils.bearerAuth
import io.melrelia.zeplinmobile.shared.utils.encodeBase64ToString

/**
 * Service class for Zeplin API calls.
 */
class ZeplinService {

    /**
     * createClient runs on first use, not at construction. Kotlin's default lazy is synchronized,
     * so concurrent first calls share one instance, and every method reuses it.
     */
    private val client by lazy {
        createClient()
    }

    // Exchanges the authorization code for an access token.
    suspend fun getAccessToken(code: String): TokenResponse {
        // Asking for HttpResponse instead of TokenResponse keeps the raw response, and receive()
        // then decodes its body into the function's return type.
        return client.post<HttpResponse>(Constants.urlAuthToken) {
            ApiMapper.fillTokenBody(this, code)
        }.receive()
    }

    suspend fun getRefreshToken(refreshToken: String): TokenResponse {
        // Works like getAccessToken, but posts to the refresh URL and has ApiMapper write the
        // refresh token into the body.
        return client.post<HttpResponse>(Constants.urlRefreshToken) {
            ApiMapper.fillRefreshTokenBody(this, refreshToken)
        }.receive()
    }

    // Fetches one page of the user's projects, authenticated with the given token.
    suspend fun getUserProjects(limit: Int, offset: Int, token: String): List<ProjectResponse> {
        return client.get<HttpResponse>(Constants.urlProjects) {
            bearerAuth(token)
            // Paging goes in the query string; for example, limit 20 and offset 40 ask for items
            // 41 to 60.
            parameter("limit", limit)
            parameter("offset", offset)
        }.receive()
    }

    // Fetches a project with the Bearer token, then reads the response body as a ProjectResponse.
    suspend fun getUserProject(projectId: String, token: String): ProjectResponse {
        val url = Constants.getUrlProject(projectId)
        val response: HttpResponse = client.get(url) {
            bearerAuth(token)
        }
        return response.receive()
    }

    suspend fun getScreens(projectId: String, token: String, page: Int): List<ScreensResponse> =
        client
            .get<HttpResponse> {
                // The URL is set inside the block because this get call has no URL argument; page
                // is passed to Constants, which builds it into the URL.
                url(Constants.getUrlScreens(projectId, page))
                bearerAuth(token)
            }.receive()

    /**
     * Fetches one page of the sections of a project and decodes the body into a list.
     */
    suspend fun getSections(projectId: String, token: String, page:Int): List<SectionsResponse> {
        // page selects which page of sections Constants puts into the URL, as in getScreens.
        val response: HttpResponse = client.get(Constants.getUrlSections( projectId, page)) {
            bearerAuth(token)
        }
        return response.receive()
    }

    suspend fun getScreen(projectId: String, screenId: String, token: String): ScreensResponse {
        val url = Constants.getUrlScreen(projectId, screenId)
        val response: HttpResponse = client.get {
            url(url)
            bearerAuth(token)
        }
        return response.receive()
    }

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
        val response = client.request<HttpResponse> {
            // url.takeFrom below overwrites the scheme, host and path with those parsed from
            // urlString, so these first values do not reach the request.
            url("http", "localhost", 0, "/")
            method = HttpMethod.Get
            body = EmptyContent
            url.takeFrom(urlString)
            bearerAuth(token = token)
        }
        return response.receive()
    }

    // Posts a comment to a note and reads the created comment from the response.
    suspend fun createComment(
        projectId: String,
        screenId: String,
        noteId: String,
        commentText: String,
        token: String
    ): CreateCommentResponse {
        val urlString = Constants.getUrlCreateComments(projectId, screenId, noteId)
        // Builds the request by hand on a standalone builder instead of inside a client.post
        // block; the builder is then sent through HttpStatement.
        val builder = HttpRequestBuilder()
        builder.url("http", "localhost", 0, "/")
        builder.method = HttpMethod.Post
        builder.body = EmptyContent
        builder.url.takeFrom(urlString)
        builder.bearerAuth(token)
        // This runs after the method and the EmptyContent body are set, so anything ApiMapper
        // writes to the builder replaces those earlier values.
        ApiMapper.fillCommentBody(builder, commentText)
        // execute sends the builder through the shared client; the body is decoded on the next
        // line into CreateCommentResponse.
        val response = HttpStatement(builder, client).execute()
        return response.receive()
    }

    suspend fun createNote(
        projectId: String,
        screenId: String,
        noteText: String,
        token: String,
        position: Position,
        color: String
    ): CreateNoteResponse {
        val urlString = Constants.getUrlCreateNotes(projectId, screenId)
        return client.post<HttpResponse>(urlString) {
            bearerAuth(token)
            // The note's text, position and color are all passed to ApiMapper, which writes the
            // request body; the token goes in the header set just above.
            ApiMapper.fillNoteBody(this, noteText, position, color)
        }.receive()
    }

    // Get Members
    suspend fun getMembers(
        projectId: String,
        token: String
    ): List<MemberResponse> {
        return client.get<HttpResponse>(Constants.getUrlMembers(projectId)) {
            bearerAuth(token)
        }.receive()
    }

    suspend fun getUserInformation(token: String): UserResponse {
        return client.get<HttpResponse>(Constants.urlUserMe) {
            bearerAuth(token)
        }.receive()
    }

    private fun toBase64(clientId: String, clientSecret: String): String {
        return "$clientId:$clientSecret".encodeBase64ToString()
    }

    private fun createClient(): HttpClient = ZeplinHttpClientProvider()
}
