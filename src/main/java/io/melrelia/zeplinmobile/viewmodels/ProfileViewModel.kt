/*
 * Loads the user's profile with the token stored in Persistence through the user repository, posts
 * failures to errorLiveData, and deletes that token on logout.
 */
package io.melrelia.zeplinmobile.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import io.melrelia.zeplinmobile.shared.managers.api.ZeplinService
import io.melrelia.zeplinmobile.shared.persistence.Persistence
import io.melrelia.zeplinmobile.shared.repositories.CommonLoginRepository
import io.melrelia.zeplinmobile.shared.repositories.CommonUserRepository
import io.melrelia.zeplinmobile.shared.responses.UserResponse
import io.melrelia.zeplinmobile.shared.utils.checkTokenAndRunApiCall

class ProfileViewModel : ViewModel() {
    private val api = ZeplinService()
    private val loginRepository = CommonLoginRepository()
    internal val userRepository = CommonUserRepository(api, loginRepository)

    val errorLiveData = MutableLiveData<Exception>()

    /**
     * The liveData builder runs this block once the LiveData gains an active observer, so the
     * token is read then, not at construction.
     */
    val userData: LiveData<UserResponse> = liveData {
        val token = Persistence.loadToken()
        checkTokenAndRunApiCall(token, errorLiveData::postValue) { userToken ->
            emit(userRepository.getUserInformation(userToken))
        }
    }

    /**
     * This only removes the stored token; a profile already emitted by userData keeps its value.
     */
    fun logout() {
        Persistence.deleteToken()
    }
}
