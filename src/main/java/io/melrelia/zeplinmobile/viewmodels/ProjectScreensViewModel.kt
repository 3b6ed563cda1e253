/*
 * Loads one project and its screens, and publishes the results through three LiveData fields for
 * observers. getProject starts one coroutine on the IO dispatcher that reads the stored token and
 * then runs two token-checked blocks in sequence. The first block posts the project. The second
 * pages through screens and sections concurrently, groups the screens under their sections and
 * posts the assembled list. Both blocks pass errorLiveData's postValue to checkTokenAndRunApiCall
 * as its error callback.
 */
package io.melrelia.zeplinmobile.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.melrelia.zeplinmobile.shared.managers.api.ZeplinService
import io.melrelia.zeplinmobile.shared.persistence.Persistence
import io.melrelia.zeplinmobile.shared.repositories.CommonLoginRepository
import io.melrelia.zeplinmobile.shared.repositories.CommonProjectsRepository
import io.melrelia.zeplinmobile.shared.repositories.CommonScreenRepository
import io.melrelia.zeplinmobile.shared.responses.ProjectResponse
import io.melrelia.zeplinmobile.shared.responses.ScreensResponse
import io.melrelia.zeplinmobile.shared.responses.SectionsResponse
import io.melrelia.zeplinmobile.shared.utils.checkTokenAndRunApiCall
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class ProjectScreensViewModel: ViewModel() {

    private val api = ZeplinService()
    private val loginRepository = CommonLoginRepository()
    /**
     * Both repositories share the same service and login repository instances.
     */
    private val projectRepository = CommonProjectsRepository(api, loginRepository)
    private val screenRepository = CommonScreenRepository(api, loginRepository)

    val projectLiveData: MutableLiveData<ProjectResponse> = MutableLiveData()
    val projectScreensLiveData: MutableLiveData<List<SectionsResponse>> = MutableLiveData()
    val errorLiveData: MutableLiveData<Exception> = MutableLiveData()

    fun getProject(projectId: String) {
        // The LiveData updates below use postValue because this coroutine runs off the main
        // thread.
        viewModelScope.launch(Dispatchers.IO) {
            val token = Persistence.loadToken()
            checkTokenAndRunApiCall(token, errorLiveData::postValue) {
                val project = projectRepository.getUserProject(projectId, it)
                projectLiveData.postValue(project)
            }
            checkTokenAndRunApiCall(token, errorLiveData::postValue) { token ->
                val screens = mutableListOf<ScreensResponse>()
                val sections = mutableListOf<SectionsResponse>()
                var allScreensLoaded = false
                var allSectionsLoaded = false
                // One page index is shared by both request streams, starting at 0.
                var currentPage = 0
                // Screens and sections are fetched page by page in parallel until a page comes back with fewer than 100 items
                while (allScreensLoaded.not() || allSectionsLoaded.not()) {
                    // Once a stream has finished, its request is skipped and its deferred stays
                    // null, so the await below also skips it.
                    val deferredScreens: Deferred<List<ScreensResponse>?>? = if (allScreensLoaded.not()) {
                        async { screenRepository.getScreens(projectId, token, currentPage) }
                    } else {
                        null
                    }
                    val deferredSections: Deferred<List<SectionsResponse>?>? = if (allSectionsLoaded.not()) {
                        async { screenRepository.getSections(projectId, token, currentPage) }
                    } else {
                        null
                    }
                    val currentScreens = deferredScreens?.await()
                    val currentSections = deferredSections?.await()
                    currentScreens?.let { screens.addAll(it) }
                    currentSections?.let { sections.addAll(it) }
                    // A null page counts as size 0 and ends that stream. For example, screen pages
                    // of 100, 100 and 37 give 237 screens and stop after page 2. A stream that
                    // returns exactly 100 items needs one more, shorter page before it ends.
                    if (allSectionsLoaded.not() && currentSections?.size ?: 0 < 100) {
                        allSectionsLoaded = true
                    }
                    if (allScreensLoaded.not() && currentScreens?.size ?: 0 < 100) {
                        allScreensLoaded = true
                    }
                    currentPage++
                }
                // Screens with a blank section id go into an unnamed group, and the other screens
                // are bucketed by section id.
                val screensWithSectionIds = mutableMapOf<String, MutableList<ScreensResponse>>()
                val screensWithoutSectionId = mutableListOf<ScreensResponse>()
                screens.forEach {
                    if (it.section.id.isBlank()) {
                        screensWithoutSectionId.add(it)
                    } else {
                        screensWithSectionIds.getOrPut(it.section.id) { mutableListOf() }.add(it)
                    }
                }
                val sectionsList = mutableListOf<SectionsResponse>()
                if (screensWithoutSectionId.isNotEmpty()) {
                    // The unnamed group is added first, so it comes before every fetched section.
                    val sectionsResponse = SectionsResponse(name = "")
                    sectionsResponse.screens = screensWithoutSectionId
                    sectionsList.add(sectionsResponse)
                }
                // A section with no matching bucket keeps its existing screens. A screen whose
                // section id matches no fetched section ends up in no section.
                sections.forEach {
                    screensWithSectionIds[it.id]?.let { screens ->
                        it.screens = screens
                    }
                }
                sectionsList.addAll(sections)
                // The posted order is the unnamed group, if there is one, followed by the sections
                // in the order they were fetched.
                projectScreensLiveData.postValue(sectionsList)
            }
        }
    }
}
