/*
 * Robolectric tests of MainActivity's navigation. They cover the bottom bar's tabs and how it
 * hides inside a project, and the notifications screen's title. They also cover short links opened
 * with a VIEW intent, which pass through UrlResolverFragment to a screen, a single error toast, or
 * a generic failure toast.
 */
package io.melrelia.zeplinmobile

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import io.melrelia.zeplinmobile.fragments.NotificationsFragment
import io.melrelia.zeplinmobile.fragments.ProfileFragment
import io.melrelia.zeplinmobile.fragments.ProjectScreensFragment
import io.melrelia.zeplinmobile.fragments.ProjectsFragment
import io.melrelia.zeplinmobile.fragments.ScreenDetailsFragment
import io.melrelia.zeplinmobile.fragments.UrlResolverFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class NavigationTest {

    /**
     * Clicks the menu item whose view ID is the destination's ID; the idle pass lets the fragment
     * switch complete.
     */
    private fun MainActivity.tab(id: Int) {
        findViewById<BottomNavigationView>(R.id.bottom_navigation).findViewById<View>(id).performClick()
        idleUntil { true }
    }

    /**
     * Builds MainActivity from a VIEW intent for the short-link host plus code, as if a link had
     * been tapped; StandIn.server is read first.
     */
    private fun openLink(code: String): MainActivity {
        StandIn.server
        return Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("https://zpl.io/$code")))
            .setup().get()
    }

    @Test
    fun `bottom bar switches tabs and hides inside a project`() {
        StandIn.signIn()
        val main = launchMain()
        val bar = main.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        // The app opens on the projects tab with the bar shown.
        assertTrue(main.currentFragment is ProjectsFragment && bar.visibility == View.VISIBLE)
        main.tab(R.id.profileFragment)
        assertTrue(main.currentFragment is ProfileFragment)
        // The bar's selected item follows the tab that was clicked.
        assertEquals(R.id.profileFragment, bar.selectedItemId)
        main.tab(R.id.projectsFragment)
        assertTrue(main.currentFragment is ProjectsFragment)

        val list = main.findViewById<RecyclerView>(R.id.recyclerView)
        idleUntil { (list.adapter?.itemCount ?: 0) > 0 }
        // The view holder is null until its row is laid out, which the wait above ensures.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idleUntil { main.currentFragment is ProjectScreensFragment }
        // The bar is hidden inside a project and shown again after Back.
        assertEquals(View.GONE, bar.visibility)
        main.onBackPressedDispatcher.onBackPressed()
        idleUntil { main.currentFragment is ProjectsFragment }
        assertEquals(View.VISIBLE, bar.visibility)
    }

    @Test
    fun `notifications tab shows its titled screen`() {
        StandIn.signIn()
        val main = launchMain()
        main.tab(R.id.notificationsFragment)
        val fragment = main.currentFragment as NotificationsFragment
        val title = fragment.requireView().findViewById<CollapsingToolbarLayout>(R.id.collapsingtoolbarlayout).title
        assertEquals(main.getString(R.string.screen_notifications_title), title)
    }

    @Test
    fun `a short link opens its screen and Back leaves it`() {
        StandIn.signIn()
        val main = openLink("abc123")
        idleUntil { main.currentFragment is ScreenDetailsFragment }
        val args = main.currentFragment.requireArguments()
        // The link resolves to project p1, screen sc1, passed as fragment arguments.
        assertEquals("p1" to "sc1", args.getString("projectId") to args.getString("screenId"))
        main.onBackPressedDispatcher.onBackPressed()
        idleUntil { true }
        // A screen opened from a link has nothing behind it, so Back finishes the activity.
        assertTrue(main.isFinishing)
    }

    @Test
    fun `a short link to a missing screen shows its error once and closes`() {
        StandIn.signIn()
        val main = openLink("gone99")
        idleUntil { main.isFinishing }
        // Keeps idling for about a second (20 × 50 ms) so a repeated toast would be counted.
        repeat(20) { idleUntil { true }; Thread.sleep(50) }
        assertEquals(1, ShadowToast.shownToastCount())
        // The toast text includes the HTTP status 404.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("404"))
    }

    @Test
    fun `an unknown short link shows the failure toast and goes back`() {
        StandIn.signIn()
        val main = openLink("nope")
        // The resolver fragment is already showing right after setup, before any answer arrives.
        assertTrue(main.currentFragment is UrlResolverFragment)
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Something went wrong, sorry!", ShadowToast.getTextOfLatestToast())
        assertTrue(main.isFinishing)
    }
}
