/*
 * Forwards screen, section, note and comment requests to ZeplinService on the caller's behalf.
 * Each suspend function first turns the stored Token into an access token through
 * CommonLoginRepository, then passes it to the matching api call and returns that result
 * unchanged. No state is kept between calls, and nothing here catches exceptions, so failures from
 * either step reach the caller.
 */
package io.melrelia.zeplinmobile.shared.repositories

import io.melrelia.zeplinmobile.shared.managers.api.ZeplinService
import io.melrelia.zeplinmobile.shared.persistence.Token
import io.melrelia.zeplinmobile.shared.responses.CreateCommentResponse
import io.melrelia.zeplinmobile.shared.responses.CreateNoteResponse
import io.melrelia.zeplinmobile.shared.responses.NotesResponse
import io.melrelia.zeplinmobile.shared.responses.Position
import io.melrelia.zeplinmobile.shared.responses.ScreensResponse
import io.melrelia.zeplinmobile.shared.responses.SectionsResponse

/**
 * api falls back to a new ZeplinService when none is given, while loginRepository has no default
 * and must be supplied.
 */
class CommonScreenRepository(
    private val api: ZeplinService = ZeplinService(),
    private val loginRepository: CommonLoginRepository
) {
    @Throws
    suspend fun getScreens(
        projectId: String,
        token: Token,
        page: Int
    ): List<ScreensResponse> {

        // The token is resolved before the request, so if this step throws, the api call is never
        // made.
        val accessToken =
            loginRepository.retrieveAccessToken(token)
        // page is passed through without bounds checks, so paging rules are left to the api.
        return api.getScreens(projectId, accessToken, page)
    }

    @Throws
    suspend fun getSections(
        projectId: String,
        token: Token,
        page: Int
    ): List<SectionsResponse> {

        val accessToken =
            loginRepository.retrieveAccessToken(token)
        return api.getSections(projectId, accessToken, page)
    }

    @Throws
    suspend fun getScreen(
        projectId: String,
        screenId: String,
        token: Token
    ): ScreensResponse {

        val accessToken =
            loginRepository.retrieveAccessToken(token)
        return api.getScreen(projectId, screenId, accessToken)
    }

    @Throws
    suspend fun getScreenNotes(
        projectId: String,
        screenId: String,
        token: Token
    ): List<NotesResponse> {

        val accessToken =
            loginRepository.retrieveAccessToken(token)
        // The notes come back as a list for the single screen chosen by screenId.
        return api.getScreenNotes(projectId, screenId, accessToken)
    }

    @Throws
    suspend fun createComment(
        projectId: String,
        screenId: String,
        noteId: String,
        commentText: String,
        token: Token
    ): CreateCommentResponse {

        val accessToken =
            loginRepository.retrieveAccessToken(token)
        // noteId ties the new comment to an existing note, and commentText is forwarded without
        // validation, even when empty.
        return api.createComment(projectId, screenId, noteId, commentText, accessToken)
    }
    @Throws
    suspend fun createNote(
        projectId: String,
        screenId: String,
        commentText: String,
        position: Position,
        color: String,
        token: Token
    ): CreateNoteResponse {

        val accessToken =
            loginRepository.retrieveAccessToken(token)
        // The argument order differs from this method's parameters: accessToken comes before
        // position and color here.
        return api.createNote(projectId, screenId,commentText, accessToken, position, color)
    }



}
