/*
 * Loads the user's projects: getUserProjects reads the stored token from Persistence inside a
 * coroutine on Dispatchers.IO and passes it to checkTokenAndRunApiCall. The repository's result,
 * filtered to active projects, goes to userProjectsLiveData, and a failure goes to errorLiveData.
 * Callers get nothing back directly, so they must observe both LiveData fields.
 */
package io.melrelia.zeplinmobile.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.melrelia.zeplinmobile.shared.managers.api.ZeplinService
import io.melrelia.zeplinmobile.shared.persistence.Persistence
import io.melrelia.zeplinmobile.shared.repositories.CommonLoginRepository
import io.melrelia.zeplinmobile.shared.repositories.CommonProjectsRepository
import io.melrelia.zeplinmobile.shared.responses.ProjectResponse
import io.melrelia.zeplinmobile.shared.utils.checkTokenAndRunApiCall
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ProjectsViewModel : ViewModel() {
    private val api = ZeplinService()
    private val loginRepository = CommonLoginRepository()
    /**
     * The repository is built from the same ZeplinService and login repository held in the fields
     * above.
     */
    private val projectRepository: CommonProjectsRepository = CommonProjectsRepository(api, loginRepository)

    val userProjectsLiveData = MutableLiveData<List<ProjectResponse>>()

    val errorLiveData = MutableLiveData<Exception>()

    fun getUserProjects() {
        // postValue is used in both callbacks because this coroutine runs off the main thread,
        // where setValue is not allowed.
        viewModelScope.launch(Dispatchers.IO) {
            val userToken = Persistence.loadToken()
            checkTokenAndRunApiCall(
                token = userToken,
                onError = { exception ->
                    errorLiveData.postValue(exception)
                }, apiCallBlock = {
                    userProjectsLiveData.postValue(
                        projectRepository.getUserProjects(
                            30,
                            0,
                            it
                        ).filter { project ->
                            project.status == ProjectResponse.STATUS_ACTIVE
                        })
                }
            )
        }
    }
}
