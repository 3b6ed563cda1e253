/*
 * Runs the sign-in hand-off. Started without a code, it opens the authorization URL in a browser.
 * When the redirect brings a code, either in the launch intent or through onNewIntent, the view
 * model exchanges it and the activity finishes.
 */
package io.melrelia.zeplinmobile

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import io.melrelia.zeplinmobile.shared.managers.api.Constants
import io.melrelia.zeplinmobile.viewmodels.LoginViewModel

/**
 * Opens the authorization page; the redirect brings back a code, which is exchanged for a token.
 */
class LoginActivity : AppCompatActivity() {

    private val viewModel: LoginViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any emitted value, whatever it holds, ends the activity with RESULT_OK. A value the view
        // model already holds is delivered as soon as the activity starts.
        viewModel.tokenStateLiveData.observe(this) {
            setResult(Activity.RESULT_OK)
            finish()
        }

        val code = intent.data?.getQueryParameter("code")
        if (code != null) {
            viewModel.handleAuthorizationCode(code)
        } else {
            // Builds <urlAuthorize>?response_type=code&client_id=…&redirect_uri=…, and
            // appendQueryParameter encodes each value.
            val authorizeUri = Uri.parse(Constants.urlAuthorize).buildUpon()
                .appendQueryParameter("response_type", "code")
                .appendQueryParameter("client_id", Constants.clientId)
                .appendQueryParameter("redirect_uri", Constants.redirectUri)
                .build()
            startActivity(Intent(Intent.ACTION_VIEW, authorizeUri))
        }
    }

    // The redirect zeplinmobile://oauth?code=... reaches this single-task activity here.
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.data?.getQueryParameter("code")?.let(viewModel::handleAuthorizationCode)
    }
}
