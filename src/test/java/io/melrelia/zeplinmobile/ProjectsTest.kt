/*
 * Robolectric tests of the projects list that MainActivity shows on start. The first test waits
 * for the seeded projects and checks the card texts. It then fires a pull to refresh, checks that
 * a card removed by the refresh opens nothing, and opens the first project once the list has
 * reloaded. The second test stores a token that StubServer never issued and checks that the
 * failure shows as a toast and stops the refresh spinner.
 */
package io.melrelia.zeplinmobile

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import io.melrelia.zeplinmobile.fragments.ProjectScreensFragment
import io.melrelia.zeplinmobile.fragments.ProjectsFragment
import io.melrelia.zeplinmobile.shared.persistence.Persistence
import io.melrelia.zeplinmobile.shared.persistence.Token
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ProjectsTest {

    /**
     * Reads the text of a TextView inside the laid-out row at this position; it fails on !! if
     * that row has no view holder yet.
     */
    private fun RecyclerView.texts(position: Int, id: Int) =
        findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(id).text.toString()

    @Test
    fun `shows the active projects as cards, reloads on pull and opens one`() {
        StandIn.signIn()
        val main = launchMain()
        val list = main.findViewById<RecyclerView>(R.id.recyclerView)
        idleUntil { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals(listOf("Banking App", "Travel Planner"), (0..1).map { list.texts(it, R.id.project_name) })
        assertEquals("android", list.texts(0, R.id.project_info))

        val swipe = main.findViewById<SwipeRefreshLayout>(R.id.swipeContainer)
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        // The first card's view is kept so that it can still be tapped after the refresh has
        // emptied the adapter.
        val removedCard = list.findViewHolderForAdapterPosition(0)!!.itemView
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // The adapter must empty synchronously, inside onRefresh, before any reply arrives.
        assertEquals(0, list.adapter!!.itemCount)
        removedCard.performClick() // a card tapped while it is being removed opens nothing
        assertTrue(main.currentFragment is ProjectsFragment)
        idleUntil { list.adapter!!.itemCount == 2 && !swipe.isRefreshing }

        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idleUntil { main.currentFragment is ProjectScreensFragment }
        // The navigation argument projectId carries the id of the tapped card's project, p1.
        assertEquals("p1", main.currentFragment.requireArguments().getString("projectId"))
    }

    @Test
    fun `an API error shows its message in a toast`() {
        // StubServer answers 401 to any access token it did not issue, so the app's first request
        // for projects fails.
        Persistence.storeToken(Token("unknown", Long.MAX_VALUE, "unknown", Long.MAX_VALUE))
        val main = launchMain()
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        // The toast text is expected to include the HTTP status code.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("401"))
        // A failed load must also stop the refresh spinner.
        assertEquals(false, main.findViewById<SwipeRefreshLayout>(R.id.swipeContainer).isRefreshing)
    }
}
