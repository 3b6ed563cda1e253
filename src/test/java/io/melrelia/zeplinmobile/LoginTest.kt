/*
 * Robolectric tests of sign-in and token handling against StandIn.server. They cover the full
 * authorization round trip from onboarding, a refused authorization code, the refresh of an
 * expired access token, and the cases that send MainActivity to LoginActivity. Tokens are set up
 * through Persistence before MainActivity launches, and each test waits with idleUntil for the
 * asynchronous result.
 */
package io.melrelia.zeplinmobile

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import io.melrelia.zeplinmobile.shared.persistence.Persistence
import io.melrelia.zeplinmobile.shared.persistence.Token
import io.melrelia.zeplinmobile.shared.systemTime
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class LoginTest {

    /**
     * Returns zero while no adapter is set, so waits can poll before the list exists.
     */
    private val MainActivity.projectCount get() = findViewById<RecyclerView>(R.id.recyclerView).adapter?.itemCount ?: 0

    @Test
    fun `signs in through the authorization page from onboarding`() {
        // StandIn.server is read before any activity starts; the value itself is not used.
        StandIn.server
        val startup = Robolectric.buildActivity(StartupActivity::class.java).setup().get()
        val onboarding = Robolectric.buildActivity(OnBoardingActivity::class.java, shadowOf(startup).nextStartedActivity)
            .setup().get()
        onboarding.binding.loginButton.performClick()
        val request = shadowOf(onboarding).nextStartedActivityForResult
        val login = Robolectric.buildActivity(LoginActivity::class.java, request.intent).setup()

        // LoginActivity opens the authorization page with an ACTION_VIEW intent.
        val page = shadowOf(login.get()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        val browser = URL(page.dataString).openConnection() as HttpURLConnection
        // Redirects are not followed, so the Location header that points back into the app can be
        // read.
        browser.instanceFollowRedirects = false
        val location = browser.getHeaderField("Location")
        assertTrue(location, location.startsWith("zeplinmobile://oauth?code="))
        // Nothing is stored before the code comes back.
        assertNull(Persistence.loadToken())

        // newIntent delivers the redirect to the running LoginActivity, the way the app receives
        // it from the browser.
        login.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(location)))
        idleUntil { login.get().isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(login.get()).resultCode)
        // Login's result is passed to onboarding by hand, as the system would.
        shadowOf(onboarding).receiveResult(request.intent, shadowOf(login.get()).resultCode, null)
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(onboarding).nextStartedActivity).setup().get()
        idleUntil { main.projectCount > 0 }
    }

    @Test
    fun `a refused authorization code is reported and leaves the login screen open`() {
        val crashes = mutableListOf<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        // Uncaught exceptions from any thread are collected, so a crash over the refused code
        // fails the assertion below.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            StandIn.server
            val login = Robolectric.buildActivity(LoginActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("zeplinmobile://oauth?code=used"))).setup()
            // Waits for either a crash or a log line under the "api" tag, whichever comes first.
            idleUntil { crashes.isNotEmpty() || ShadowLog.getLogsForTag("api").isNotEmpty() }
            assertEquals(listOf<Throwable>(), crashes)
            assertFalse(login.get().isFinishing)
            assertNull(Persistence.loadToken())
        } finally {
            // Restored so later tests get the original handler back.
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
    }

    @Test
    fun `an expired access token is refreshed and stored`() {
        val t = StandIn.tokens()
        // The access token expired one second ago (systemTime is in milliseconds), and the refresh
        // expiry from Token(t) still allows a refresh.
        Persistence.storeToken(Token(t.accessToken, systemTime - 1000, t.refreshToken, Token(t).refreshExpiresIn))
        val main = launchMain()
        idleUntil { main.projectCount > 0 }
        val stored = Persistence.loadToken()!!
        // The refresh must store a new access token with an expiry later than now.
        assertNotEquals(t.accessToken, stored.accessToken)
        assertTrue(stored.expiresIn > systemTime)
    }

    @Test
    fun `no token, expired refresh token or refused refresh asks to log in, then reloads`() {
        val t = StandIn.tokens()
        val past = systemTime - 1000
        val future = Token(t).refreshExpiresIn
        // The three cases are: no token; both expiries in the past; and a refresh token the server
        // does not know, with a future refresh expiry.
        listOf(
            null, Token(t.accessToken, past, t.refreshToken, past), Token(t.accessToken, past, "unknown", future)
        ).forEach { token ->
            if (token == null) Persistence.deleteToken() else Persistence.storeToken(token)
            val main = launchMain()
            // Starts of the launcher's MainActivity are listed too, so this waits for the login's.
            idleUntil { shadowOf(main).peekNextStartedActivityForResult()?.intent?.component?.className == LoginActivity::class.java.name }
            val login = shadowOf(main).nextStartedActivityForResult
            assertEquals(100, login.requestCode)
            // No projects load while login is pending.
            assertEquals(0, main.projectCount)

            // A fresh sign-in before the OK result lets the reload succeed.
            StandIn.signIn()
            shadowOf(main).receiveResult(login.intent, Activity.RESULT_OK, null)
            idleUntil { main.projectCount > 0 }
        }
    }
}
