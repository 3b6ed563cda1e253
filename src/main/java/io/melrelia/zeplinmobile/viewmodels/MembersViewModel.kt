/*
 * Loads a project's members on the IO dispatcher and posts them to membersLiveData. It hands the
 * stored token, errorLiveData's postValue and the repository call to checkTokenAndRunApiCall.
 */
package io.melrelia.zeplinmobile.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.melrelia.zeplinmobile.shared.managers.api.ZeplinService
import io.melrelia.zeplinmobile.shared.persistence.Persistence
import io.melrelia.zeplinmobile.shared.repositories.CommonLoginRepository
import io.melrelia.zeplinmobile.shared.repositories.CommonProjectsRepository
import io.melrelia.zeplinmobile.shared.responses.MemberResponse
import io.melrelia.zeplinmobile.shared.utils.checkTokenAndRunApiCall
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MembersViewModel : ViewModel() {
    private val api = ZeplinService()
    private val loginRepository = CommonLoginRepository()
    /**
     * The repository is built from this view model's own service and login repository instances.
     */
    private val projectRepository = CommonProjectsRepository(api, loginRepository)
    val membersLiveData = MutableLiveData<List<MemberResponse>>()
    val errorLiveData = MutableLiveData<Exception>()

    /**
     * Each call launches its own coroutine, so overlapping calls may post their results in either
     * order.
     */
    fun getMembers(projectId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val token = Persistence.loadToken()
            checkTokenAndRunApiCall(token, errorLiveData::postValue) { token ->
                val members = projectRepository.getProjectMembers(projectId, token)
                // Members whose user has an empty username are dropped: three members with one
                // blank username post a list of two.
                val userMembers = members.filter { it.user.username.isNotEmpty() }
                // postValue is used because this block runs off the main thread.
                membersLiveData.postValue(userMembers)
            }
        }
    }
}
