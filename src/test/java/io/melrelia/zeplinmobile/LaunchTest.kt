/*
 * Robolectric tests of start-up routing and onboarding. StartupActivity sends the first launch to
 * OnBoardingActivity and later launches to MainActivity. Onboarding's pager, dots and moving
 * background follow the page, and its login button goes through LoginActivity to MainActivity.
 */
package io.melrelia.zeplinmobile

import android.app.Activity
import androidx.viewpager.widget.ViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LaunchTest {

    @Test
    fun `first start opens onboarding, a later one the main screen`() {
        // setup() takes the activity through create, start and resume, so routing has already run.
        val first = Robolectric.buildActivity(StartupActivity::class.java).setup().get()
        assertEquals(OnBoardingActivity::class.java.name, shadowOf(first).nextStartedActivity.component!!.className)
        assertTrue(first.isFinishing)

        // commit() writes synchronously, so the next StartupActivity sees the key; even a stored
        // false routes it to MainActivity.
        prefs.edit().putBoolean("ONBOARDING", false).commit()
        val later = Robolectric.buildActivity(StartupActivity::class.java).setup().get()
        assertEquals(MainActivity::class.java.name, shadowOf(later).nextStartedActivity.component!!.className)
        assertTrue(later.isFinishing)
    }

    @Test
    fun `onboarding pages, dots, background and log in`() {
        val startup = Robolectric.buildActivity(StartupActivity::class.java).setup().get()
        // Onboarding is built with the exact intent StartupActivity sent.
        val activity = Robolectric.buildActivity(OnBoardingActivity::class.java, shadowOf(startup).nextStartedActivity)
            .setup().visible().get()
        val pager = activity.findViewById<ViewPager>(R.id.viewpager)
        assertEquals(5, pager.adapter!!.count)

        // The selected dot is drawn at full scale and the others at 0.6.
        activity.viewPagerDots[3].performClick()
        assertEquals(3, pager.currentItem)
        assertEquals(1f, activity.viewPagerDots[3].scaleX)
        assertEquals(0.6f, activity.viewPagerDots[0].scaleX)
        pager.setCurrentItem(2, false)
        // The background shifts left by a tenth of the window width per page: on a 1080 px window,
        // page 2 gives -216.
        assertEquals(-2 * activity.window.decorView.width / 10f, activity.binding.background.translationX, 0.01f)

        activity.binding.loginButton.performClick()
        // Logging in records the onboarding key, so later starts skip onboarding.
        assertTrue(prefs.contains("ONBOARDING"))
        val login = shadowOf(activity).nextStartedActivityForResult
        assertEquals(LoginActivity::class.java.name, login.intent.component!!.className)
        // LoginActivity is started for a result with request code 100.
        assertEquals(100, login.requestCode)

        // An OK result from login opens MainActivity and closes onboarding.
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, null)
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
