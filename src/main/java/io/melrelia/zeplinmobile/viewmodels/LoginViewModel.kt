/*
 * Exchanges an authorization code for an access token on the IO dispatcher, stores it through
 * Persistence, and then publishes the token string on the main thread. Observers see a value only
 * after storage has finished, and a failure publishes nothing.
 */
package io.melrelia.zeplinmobile.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.melrelia.zeplinmobile.shared.persistence.Persistence
import io.melrelia.zeplinmobile.shared.persistence.Token
import io.melrelia.zeplinmobile.shared.repositories.CommonLoginRepository
import io.melrelia.zeplinmobile.shared.utils.LOG_ERROR
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LoginViewModel : ViewModel() {
    private val loginRepository = CommonLoginRepository()
    val tokenStateLiveData = MutableLiveData<String>()

    fun handleAuthorizationCode(code: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val tokenModel = loginRepository.getAccessToken(code)
                val token = Token(tokenModel)
                Persistence.storeToken(token)
                // Assigning value directly is only allowed on the main thread, which is why the
                // context switches here.
                withContext(Dispatchers.Main) {
                    tokenStateLiveData.value = tokenModel.accessToken
                }
            } catch (e: CancellationException) {
                // Rethrowing lets cancellation, such as when the view model is cleared, end the
                // coroutine instead of being caught below and logged as an error.
                throw e
            } catch (e: Exception) {
                // A failed or refused token request is reported, and the login screen stays open.
                LOG_ERROR(e)
            }
        }
    }
}
