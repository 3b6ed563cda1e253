/*
 * Robolectric tests of a project's screens list. rows flattens the list's adapter into header and
 * screen labels so whole orderings can be compared, and row scrolls to an adapter position to get
 * a clickable view. The first test opens the first project from StandIn's seeded server and checks
 * the title, description and members. It goes on to check how screens are grouped by section,
 * collapsing and reopening a section, a pull to refresh, and opening a screen. The second test
 * seeds its own StubServer with 130 screens to check that the list reaches past the hundredth.
 */
package io.melrelia.zeplinmobile

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.xwray.groupie.GroupAdapter
import io.melrelia.zeplinmobile.fragments.ScreenDetailsFragment
import io.melrelia.zeplinmobile.fragments.items.ScreenHeaderItem
import io.melrelia.zeplinmobile.fragments.items.ScreenItem
import io.melrelia.zeplinmobile.stubs.StubServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProjectScreensTest {

    /**
     * Maps each adapter item to a label: a section header becomes # followed by its section name,
     * a screen becomes its id, and anything else becomes ?. A lone # is therefore a header with an
     * empty name, which the expected lists place before the screens that have no section.
     */
    private fun MainActivity.rows(): List<String> {
        val adapter = currentFragment.requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter as GroupAdapter<*>
        return (0 until adapter.itemCount).map {
            when (val item = adapter.getItem(it)) {
                is ScreenHeaderItem -> "#" + item.section.name
                is ScreenItem -> item.screen.id
                else -> "?"
            }
        }
    }

    /**
     * Scrolls first so that the row at this position gets laid out and receives a view holder; an
     * off-screen position would otherwise never get one, and the final !! would fail.
     */
    private fun MainActivity.row(position: Int): View {
        val list = currentFragment.requireView().findViewById<RecyclerView>(R.id.recyclerView).apply { scrollToPosition(position) }
        idleUntil { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun `shows the project, its members and grouped screens and opens a screen`() {
        StandIn.signIn()
        val main = launchMain().openFirstProject()
        val members = main.findViewById<RecyclerView>(R.id.membersRecyclerView)
        val swipe = main.findViewById<SwipeRefreshLayout>(R.id.swipeContainer)
        // Screens and members come from separate API requests, so the test waits for both, and for
        // the spinner to stop, before asserting.
        idleUntil { main.rows().isNotEmpty() && members.adapter!!.itemCount > 0 && !swipe.isRefreshing }
        assertEquals("Banking App", main.findViewById<CollapsingToolbarLayout>(R.id.collapsingtoolbarlayout).title)
        assertEquals("android, active", main.findViewById<TextView>(R.id.description).text.trim())
        assertEquals(2, members.adapter!!.itemCount)
        // The unsectioned screen sc4 comes first under an empty header, then each section's header
        // followed by its screens: Login with sc1 and sc2, then Dashboard with sc3.
        val all = listOf("#", "sc4", "#Login", "sc1", "sc2", "#Dashboard", "sc3")
        assertEquals(all, main.rows())

        // Row 2 is the Login header. The first click collapses that section, removing sc1 and sc2
        // from the adapter, and the second click puts them back.
        main.row(2).performClick()
        assertEquals(listOf("#", "sc4", "#Login", "#Dashboard", "sc3"), main.rows())
        main.row(2).performClick()
        assertEquals(all, main.rows())

        // SwipeRefreshLayout offers no public way to fire its listener, so the private mListener
        // field is read by reflection; renaming that field in the library would break this test.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        swipe.isRefreshing = true
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // The list is expected to be cleared as soon as the refresh starts and to be refilled in
        // the same order once it ends.
        assertEquals(emptyList<String>(), main.rows())
        idleUntil { !swipe.isRefreshing }
        assertEquals(all, main.rows())

        // In the full list, row 3 is screen sc1, so this click opens the screen details.
        main.row(3).performClick()
        idleUntil { main.currentFragment is ScreenDetailsFragment }
    }

    @Test
    fun `fetches screens page by page beyond the first 100`() {
        // Screens x1 to x120 have no section and x121 to x130 belong to section s1. That makes 1
        // header + 120 screens + 1 header + 10 screens = 132 rows. All of them appear only if the
        // app keeps requesting pages past the first 100, as the test's name expects.
        val screens = (1..130).joinToString(",") { """{"id":"x$it","name":"S$it"${if (it > 120) ",\"sectionId\":\"s1\"" else ""}}""" }
        val seed = Json.parseToJsonElement(
            """{"users":[{"id":"u1","username":"ada"}],"projects":[{"id":"p9","name":"Big","platform":"web",
            "members":[{"userId":"u1"}],"sections":[{"id":"s1","name":"Late"}],"screens":[$screens]}]}"""
        ).jsonObject
        // A second StubServer on a free port. finally stops it so that its socket and thread pool
        // are released even when an assertion fails.
        val server = StubServer(seed).start()
        try {
            // Tokens must come from the same server the app queries, because each StubServer keeps
            // its own map of issued access tokens and rejects any others with 401.
            StandIn.signIn(api = server)
            val main = launchMain(server).openFirstProject()
            idleUntil { main.rows().isNotEmpty() }
            val rows = main.rows()
            assertEquals(132, rows.size)
            assertEquals(listOf("#", "x1"), rows.take(2))
            // Indices 120 to 122 are the last unsectioned screen, the Late header and the first
            // screen of s1, which shows that the header sits between the two groups.
            assertEquals(listOf("x120", "#Late", "x121"), rows.subList(120, 123))
            assertEquals("x130", rows.last())
        } finally {
            server.stop()
        }
    }
}
