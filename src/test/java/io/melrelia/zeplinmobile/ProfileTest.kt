/*
 * Robolectric tests of the profile tab. Each test signs in user u1 through StandIn, launches
 * MainActivity with launchMain and opens the tab with openProfile, which waits for the username to
 * load before any assertion runs. The first test checks the shown user and emotar. It then checks
 * that ticking consent writes GDP_CONSENT to the PREFS preferences, which intents the feedback,
 * rate, licence and privacy links start, and that About us opens its fragment. The second test
 * starts with consent already stored and checks that logout clears the token and every preference
 * and returns to StartupActivity.
 */
package io.melrelia.zeplinmobile

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import io.melrelia.zeplinmobile.fragments.AboutUsFragment
import io.melrelia.zeplinmobile.shared.persistence.Persistence
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProfileTest {

    /**
     * Taps the profile item of the bottom navigation, then runs the looper until the username text
     * is non-empty, so later assertions see loaded data rather than an empty layout; idleUntil
     * throws if it stays empty past its 15-second default.
     */
    private fun openProfile(): MainActivity = launchMain().also {
        it.findViewById<BottomNavigationView>(R.id.bottom_navigation).findViewById<View>(R.id.profileFragment).performClick()
        idleUntil { it.findViewById<TextView>(R.id.username)?.text?.isNotEmpty() == true }
    }

    /**
     * Clicks the view and returns the next intent Robolectric recorded as started from this
     * activity. nextStartedActivity consumes that intent, so each click is matched with exactly
     * one start. If nothing was started it gives null, and the caller's property access then
     * fails.
     */
    private fun MainActivity.click(id: Int): Intent {
        findViewById<View>(id).performClick()
        return shadowOf(this).nextStartedActivity
    }

    @Test
    fun `profile shows the user, keeps consent and opens its links`() {
        StandIn.signIn()
        val main = openProfile()
        assertEquals("ada", main.findViewById<TextView>(R.id.username).text.toString())
        assertEquals("🦊", main.findViewById<TextView>(R.id.emotar).text.toString())

        val consent = main.findViewById<CheckBox>(R.id.consentCheckbox)
        assertFalse(consent.isChecked)
        consent.performClick()
        // The click alone is expected to persist consent under GDP_CONSENT in the PREFS file.
        assertTrue(prefs.getBoolean("GDP_CONSENT", false))

        val chooser = main.click(R.id.sendFeedback)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // Feedback is wrapped in a chooser, so the actual mail intent is read from its
        // EXTRA_INTENT.
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto", mail.data!!.scheme)
        val rate = main.click(R.id.rateUs)
        assertEquals(Intent.ACTION_VIEW to "https://play.google.com/store/apps/details?id=io.melrelia.zeplinmobile",
            rate.action to rate.dataString)
        assertEquals(OssLicensesMenuActivity::class.java.name, main.click(R.id.ossLicenses).component!!.className)
        val tab = main.click(R.id.privacyPolicy)
        assertEquals(Intent.ACTION_VIEW to main.getString(R.string.privacy_policy_url), tab.action to tab.dataString)
        // This is the session extra that androidx.browser puts on Custom Tabs intents, so its
        // presence shows that the policy opens in a Custom Tab rather than as a plain view intent.
        assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"))

        main.findViewById<View>(R.id.aboutUs).performClick()
        // idleUntil { true } idles the looper once for 20 ms and returns, which is enough for the
        // pending navigation to run.
        idleUntil { true }
        assertTrue(main.currentFragment is AboutUsFragment)
    }

    @Test
    fun `stored consent shows checked and logout signs out to the start`() {
        StandIn.signIn()
        // commit writes synchronously, unlike apply, so the stored consent exists before the
        // profile screen reads it.
        prefs.edit().putBoolean("GDP_CONSENT", true).commit()
        val main = openProfile()
        assertTrue(main.findViewById<CheckBox>(R.id.consentCheckbox).isChecked)

        val start = main.click(R.id.logout)
        assertNull(Persistence.loadToken())
        // Logout must clear every preference, including the consent stored above; any remaining
        // key fails this assertion.
        assertTrue(prefs.all.isEmpty())
        assertEquals(StartupActivity::class.java.name, start.component!!.className)
        assertTrue(main.isFinishing)
    }
}
