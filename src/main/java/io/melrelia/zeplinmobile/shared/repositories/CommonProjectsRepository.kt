package io.melrelia.zeplinmobile.shared.repositories

import io.melrelia.zeplinmobile.shared.managers.api.ZeplinService
import io.melrelia.zeplinmobile.shared.persistence.Token
import io.melrelia.zeplinmobile.shared.responses.MemberResponse
import io.melrelia.zeplinmobile.shared.responses.ProjectResponse

/**
 * This class exposes APIs used to retrieve list of projects and project details.
 */
class CommonProjectsRepository(

    private val api: ZeplinService = ZeplinService(),

    private val loginRepository: CommonLoginRepository

) {
    /**
     * All the API methods
     * here automatically refresh the access token if needed.
     */
    suspend fun getUserProjects(limit: Int, offset: Int, token: Token): List<ProjectResponse> =
        api.getUserProjects(limit, offset, loginRepository.retrieveAccessToken(token))

    /**
     * Each call may first refresh and store the token; a refresh failure surfaces as
     * TokenRefreshFailedException before the request is made.
     */
    suspend fun getUserProject(projectId: String, token: Token): ProjectResponse =
        api.getUserProject(projectId, loginRepository.retrieveAccessToken(token))

    /**
     * The Token argument is left unchanged; a refreshed token reaches only Persistence, so passing
     * the old one again refreshes again.
     */
    suspend fun getProjectMembers(projectId: String, token: Token): List<MemberResponse> =
        api.getMembers(projectId, loginRepository.retrieveAccessToken(token))
}
