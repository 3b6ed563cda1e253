/*
 * Robolectric tests of a screen's notes and comments, run through the real MainActivity and
 * checked against what StandIn.server stores. The helpers open screen sc1 and the bottom sheet of
 * its first note, read the sheet's rows, and fetch the screen's notes over HTTP with the stored
 * access token. checkCommentsAndReply compares the shown rows with those notes and then posts a
 * reply. Every test signs in before opening a screen, so the app's requests and the direct HTTP
 * reads both carry a token.
 */
package io.melrelia.zeplinmobile

import android.os.SystemClock
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.melrelia.zeplinmobile.fragments.CommentsBottomSheetFragment
import io.melrelia.zeplinmobile.fragments.CommentsFragment
import io.melrelia.zeplinmobile.fragments.MembersAdapter
import io.melrelia.zeplinmobile.fragments.ScreenDetailsFragment
import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream
import java.net.URL
import java.util.Collections
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CommentsTest {
    /**
     * Set by openScreen or directly in a test; sheet() reads it, so it must be set first.
     */
    private lateinit var main: MainActivity

    /** From the projects list: project p1, then its screen "Sign in" (sc1), until its note markers show. */
    private fun openScreen(): View {
        StandIn.signIn()
        main = launchMain().openFirstProject()
        val screens = main.currentFragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        val row = { rows(screens).firstOrNull { it.findViewById<TextView>(R.id.screen_name)?.text == "Sign in" } }
        // The scroll runs inside the wait condition, so each poll moves the list another 100 px;
        // rows only become children once they are laid out in view.
        idleUntil { screens.scrollBy(0, 100); row() != null }
        row()!!.performClick()
        idleUntil { main.currentFragment is ScreenDetailsFragment }
        val view = main.currentFragment.requireView()
        idleUntil { view.findViewById<ViewGroup>(R.id.notesContainer).childCount > 0 }
        return view
    }

    /**
     * Returns only the currently laid-out children, not every adapter item, so counts depend on
     * what fits on screen.
     */
    private fun rows(list: ViewGroup) = (0 until list.childCount).map(list::getChildAt)
    private fun texts(rows: List<View>) = rows.map { it.findViewById<TextView>(R.id.comment).text.toString() }
    /**
     * Null while no sheet is open, and also if more than one is.
     */
    private fun sheet() = main.currentFragment.parentFragmentManager.fragments.filterIsInstance<CommentsBottomSheetFragment>().singleOrNull()

    private fun openNote1(): View {
        val notes = openScreen().findViewById<ViewGroup>(R.id.notesContainer)
        // first throws NoSuchElementException if no marker reads "1".
        rows(notes).first { it.findViewById<TextView>(R.id.noteNumber).text == "1" }.performClick()
        idleUntil { sheet()?.view != null }
        return sheet()!!.requireView()
    }

    /**
     * Reads the stored notes straight from the server, so the assertions see saved state rather
     * than what the UI shows.
     */
    private fun sc1Notes() = (URL("${StandIn.server.baseUrl}/v1/projects/p1/screens/sc1/notes").openConnection().apply {
        setRequestProperty("Authorization", "Bearer ${StandIn.tokens().accessToken}")
    }.getInputStream().reader().readText()).let { Json.parseToJsonElement(it).jsonArray.map { n -> n.jsonObject } }

    /**
     * Walks nested objects by key and returns the last value as text; for example, at("author",
     * "username") reads element["author"]["username"]. A missing key throws NullPointerException.
     */
    private fun JsonElement.at(vararg keys: String) = keys.fold(this) { o, k -> o.jsonObject[k]!! }.jsonPrimitive.content

    private fun commentsOf(note: String) =
        sc1Notes().first { it.at("id") == note }["comments"]!!.jsonArray.map { it.at("author", "username") to it.at("content") }

    /**
     * Returns the text under each StyleSpan in a row's comment; the cast fails if the comment text
     * is not Spanned.
     */
    private fun bold(row: View) = (row.findViewById<TextView>(R.id.comment).text as Spanned).let { t ->
        t.getSpans(0, t.length, StyleSpan::class.java).map { t.substring(t.getSpanStart(it), t.getSpanEnd(it)) }
    }

    /** Shown rows are n1's comments on the stand-in, member mentions bold; a reply is appended and posted. */
    private fun checkCommentsAndReply(view: View) {
        val list = view.findViewById<RecyclerView>(R.id.commentsRecyclerView)
        // Rows are compared only once some row has styled text, meaning mentions are rendered.
        idleUntil { rows(list).any { bold(it).isNotEmpty() } }
        val shown = rows(list).map { it.findViewById<TextView>(R.id.author).text.toString() to it.findViewById<TextView>(R.id.comment).text.toString() }
        // indexOfSubList >= 0 means the rows form one unbroken run of n1's comments in server
        // order, for example the last three of five.
        assertTrue(shown.isNotEmpty() && Collections.indexOfSubList(commentsOf("n1"), shown) >= 0)
        // Each row's styled parts must equal, in order, its @ada and @bo mentions; \b keeps "@bob"
        // from counting as "@bo".
        rows(list).forEach { row -> assertEquals(Regex("@(ada|bo)\\b").findAll(texts(listOf(row))[0]).map { it.value }.toList(), bold(row)) }

        // nanoTime makes the reply unique, so the server check cannot match a reply posted by an
        // earlier run.
        val reply = "@bo reply ${System.nanoTime()}"
        view.findViewById<EditText>(R.id.commentEditText).setText(reply)
        view.findViewById<View>(R.id.sendCommentButton).performClick()
        idleUntil { texts(rows(list)).lastOrNull() == reply }
        // The posted reply is stored with author ada.
        assertTrue("ada" to reply in commentsOf("n1"))
    }

    @Test
    fun `tapping a note shows its comments and a reply is posted and appended`() {
        checkCommentsAndReply(openNote1())
    }

    @Test
    fun `load more opens all comments of the note, where a reply works the same`() {
        // The placeholder in the sheet leads to the full comment list.
        openNote1().findViewById<View>(R.id.loadMorePlaceholder).performClick()
        idleUntil { main.currentFragment is CommentsFragment }
        val view = main.currentFragment.requireView()
        // The title is the comment_title string followed by the note's number.
        assertEquals(main.getString(R.string.comment_title) + " 1", view.findViewById<TextView>(R.id.titleTextView).text)
        checkCommentsAndReply(view)
    }

    @Test
    fun `typing @ and a prefix offers the matching members and picking one fills the name`() {
        val view = openNote1()
        val list = view.findViewById<RecyclerView>(R.id.commentsRecyclerView)
        idleUntil { rows(list).any { bold(it).isNotEmpty() } } // members loaded
        val edit = view.findViewById<EditText>(R.id.commentEditText)
        // The text is set and then appended to, so the "a" arrives as a separate edit after the @.
        edit.setText("@")
        edit.append("a")
        idleUntil { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.isShowing == true }
        val members = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.membersRecyclerView)
        // Of the members, only ada matches the prefix "a".
        assertEquals(listOf("ada"), (members.adapter as MembersAdapter).items.map { it.user.username })
        // Waits until the member row is laid out, so it can be clicked.
        idleUntil { members.childCount == 1 }
        members.getChildAt(0).performClick()
        // Picking the member replaces the typed "@a" with the full name.
        assertEquals("@ada", edit.text.toString())
        edit.append("b") // the picked name ended the mention, so "b" offers no member
        idleUntil { true }
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.isShowing)

        // Edits with no @ change the text as typed: deleting the first character of "hi" leaves
        // "i".
        edit.setText("hi")
        edit.text.delete(0, 1)
        assertEquals("i", edit.text.toString())
        // writeObject throws NotSerializableException if the member item, or anything it holds,
        // cannot be serialized.
        ObjectOutputStream(ByteArrayOutputStream()).writeObject((members.adapter as MembersAdapter).items[0])
    }

    /**
     * Native graphics measure text for real, so line heights decide which comments fit.
     */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    fun `comments taller than the sheet show the last ones that fit, a longer one cut to the lines that fit`() {
        StandIn.signIn()
        main = launchMain()
        val notes = main.openScreen("sc2").loadedNotes()
        // Dismissing any open sheet first lets sheet() find the new one; the extra idle pass lets
        // its list lay out rows after the view exists.
        val shown = { note: String ->
            sheet()?.dismiss()
            notes.first { it.findViewById<TextView>(R.id.noteNumber).text == note }.performClick()
            idleUntil { sheet()?.view != null }
            idleUntil { true }
            rows(sheet()!!.requireView().findViewById(R.id.commentsRecyclerView))
        }
        // Note 1 ends with a comment longer than the sheet: it shows alone, as many lines as fit (five at most).
        assertEquals(5, shown("1").single().findViewById<TextView>(R.id.comment).maxLines)
        // The faded edge is visible because the last comment is cut off.
        assertEquals(View.VISIBLE, sheet()!!.requireView().findViewById<View>(R.id.fadedBottomEdge).visibility)
        // Three of note 2's four comments fit in this window.
        assertEquals(listOf("Yes, one step up.", "And bold?", "Bold as well."), texts(shown("2")))
    }

    @Test
    fun `back from the background the open sheet still follows the window's layout`() {
        val view = openNote1()
        idleUntil { rows(view.findViewById(R.id.commentsRecyclerView)).any { bold(it).isNotEmpty() } } // members loaded
        backgroundAndReturn()
        val edit = view.findViewById<EditText>(R.id.commentEditText)
        edit.setText("@")
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // A bare @ with no prefix is enough to open the member list.
        idleUntil { app.latestPopupWindow?.isShowing == true }
        // Without a keyboard taking room, a layout pass of the window under the sheet closes the member list.
        main.findViewById<View>(android.R.id.content).requestLayout()
        idleUntil { true }
        assertFalse(app.latestPopupWindow.isShowing)
    }

    @Test
    fun `a long press on the screen image creates a note at that point in the picked colour`() {
        val image = openScreen().findViewById<View>(R.id.screenImageView)
        // The touch point is half the image's width across and a quarter of its height down.
        val (x, y) = image.width / 2f to image.height / 4f
        val now = SystemClock.uptimeMillis()
        // Only DOWN is sent before waiting, so the press is held until the sheet opens and UP
        // comes afterwards.
        image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        idleUntil { sheet()?.view != null }
        // UP reuses the same down time and point, so it ends the same gesture.
        image.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
        val view = sheet()!!.requireView()
        // The colour choice is visible when creating a note.
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.colorsRadioGroup).visibility)
        view.findViewById<View>(R.id.green).performClick()
        val text = "New note ${System.nanoTime()}"
        view.findViewById<EditText>(R.id.commentEditText).setText(text)
        view.findViewById<View>(R.id.sendCommentButton).performClick()
        // The sheet closes once the note is sent.
        idleUntil { sheet() == null }
        assertEquals(main.getString(R.string.note_created), ShadowToast.getTextOfLatestToast())
        // single fails if zero or more than one note has this text; the nanoTime suffix keeps it
        // to one.
        val note = sc1Notes().single { n -> n["comments"]!!.jsonArray.any { it.at("content") == text } }
        assertEquals("green", note.at("color", "name"))
        // Positions are stored as fractions of the image size: width/2 reads back as 0.5 and
        // height/4 as 0.25, within 0.01.
        assertEquals(0.5, note.at("position", "x").toDouble(), 0.01)
        assertEquals(0.25, note.at("position", "y").toDouble(), 0.01)
    }
}
