/*
 * Fetches the signed-in user's information by exchanging the stored Token for an access token
 * through CommonLoginRepository, then calling ZeplinService with it.
 */
package io.melrelia.zeplinmobile.shared.repositories

import io.melrelia.zeplinmobile.shared.managers.api.ZeplinService
import io.melrelia.zeplinmobile.shared.persistence.Token
import io.melrelia.zeplinmobile.shared.responses.UserResponse

class CommonUserRepository(
    private val api: ZeplinService,
    private val loginRepository: CommonLoginRepository
) {

    @Throws
    suspend fun getUserInformation(token: Token): UserResponse {
        // Exceptions from this exchange are not caught here and propagate to the caller.
        val accessToken =
            loginRepository.retrieveAccessToken(token)
        return api.getUserInformation(accessToken)
    }

}
