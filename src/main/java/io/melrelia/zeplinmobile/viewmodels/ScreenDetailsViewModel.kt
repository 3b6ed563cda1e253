/*
 * Backs a screen details view by loading one screen and its open notes, and by creating notes and
 * comments through a CommonScreenRepository. Each call reads the stored token from Persistence and
 * passes it to checkTokenAndRunApiCall, whose apiCallBlock hands its argument to the repository as
 * the last parameter. Work runs on Dispatchers.IO, so results reach the UI through postValue on
 * shared LiveData fields, except sendComment, which returns its own LiveData.
 */
package io.melrelia.zeplinmobile.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope

import io.melrelia.zeplinmobile.shared.managers.api.ZeplinService
import io.melrelia.zeplinmobile.shared.persistence.Persistence
import io.melrelia.zeplinmobile.shared.repositories.CommonLoginRepository
import io.melrelia.zeplinmobile.shared.repositories.CommonScreenRepository
import io.melrelia.zeplinmobile.shared.responses.CreateCommentResponse
import io.melrelia.zeplinmobile.shared.responses.CreateNoteResponse
import io.melrelia.zeplinmobile.shared.responses.NoteStatus
import io.melrelia.zeplinmobile.shared.responses.NotesResponse
import io.melrelia.zeplinmobile.shared.responses.Position
import io.melrelia.zeplinmobile.shared.responses.ScreensResponse
import io.melrelia.zeplinmobile.shared.utils.LOG_ERROR
import io.melrelia.zeplinmobile.shared.utils.checkTokenAndRunApiCall

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ScreenDetailsViewModel : ViewModel() {

    private val api = ZeplinService()
    private val loginRepository = CommonLoginRepository()
    /**
     * Each view model instance builds its own service and repositories, so nothing here is shared
     * between instances.
     */
    private val screenRepository = CommonScreenRepository(api, loginRepository)
    val screenNotesLiveData = MutableLiveData<List<NotesResponse>>()
    val screenLiveData = MutableLiveData<ScreensResponse>()
    val noteCreatingStatusLiveData = MutableLiveData<CreateNoteResponse>()
    /**
     * Carries loading and error state for loadScreen only; the other calls report failures solely
     * through LOG_ERROR.
     */
    val screenLoadingStatusLiveData = MutableLiveData<ScreenLoadingStatus>()

    fun loadScreenNotes(projectId: String, screenId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            checkTokenAndRunApiCall(Persistence.loadToken(),
                onError = LOG_ERROR,
                apiCallBlock = {
                    screenRepository.getScreenNotes(
                        projectId,
                        screenId, it
                    ).filter {
                        // Only OPEN notes are posted, so three fetched notes of which one is OPEN
                        // yield a one-element list.
                        it.status == NoteStatus.OPEN
                    }.let {
                        screenNotesLiveData.postValue(it)
                    }
                })
        }
    }

    fun loadScreen(projectId: String, screenId: String) {
        // Posted before the coroutine starts, so observers see the loading state before any result
        // or error arrives.
        screenLoadingStatusLiveData.postValue(ScreenLoadingStatus(isLoading = true))
        viewModelScope.launch(Dispatchers.IO) {
            checkTokenAndRunApiCall(Persistence.loadToken(),
                onError = {
                    screenLoadingStatusLiveData.postValue(
                        ScreenLoadingStatus(
                            isError = true,
                            userFriendlyErrorMessage = it.message
                        )
                    )
                    LOG_ERROR(it)
                },
                apiCallBlock = {
                    screenRepository.getScreen(
                        projectId,
                        screenId,
                        it
                    ).let {
                        // Loading is cleared before the screen is posted, so observers of both
                        // fields see loading end no later than the data arrives.
                        screenLoadingStatusLiveData.postValue(ScreenLoadingStatus(isLoading = false))
                        screenLiveData.postValue(it)
                    }
                })
        }
    }


    /**
     * The liveData builder runs the request when the returned LiveData gains an active observer,
     * and each call creates a separate LiveData, so callers must observe the returned instance.
     */
    fun sendComment(
        projectId: String,
        screenId: String,
        noteId: String,
        comment: String
    ): LiveData<CreateCommentResponse> = liveData(Dispatchers.IO) {
        checkTokenAndRunApiCall(Persistence.loadToken(), onError = LOG_ERROR,
            apiCallBlock = {
                screenRepository
                    .createComment(projectId, screenId, noteId, comment, it)
                    .let {
                        emit(it)
                    }
            })
    }

    fun createNote(
        projectId: String,
        screenId: String,
        comment: String,
        position: Position,
        color: String
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // On failure only LOG_ERROR runs, so noteCreatingStatusLiveData keeps its previous
            // value and observers get no failure signal.
            checkTokenAndRunApiCall(Persistence.loadToken(), onError = LOG_ERROR, apiCallBlock = {
                screenRepository
                    .createNote(projectId, screenId, comment, position, color, it)
                    .let {
                        noteCreatingStatusLiveData.postValue(it)
                    }
            })
        }
    }
}
