/*
 * Robolectric tests of the screen details view, run with native graphics so that images and
 * drawables render to real pixels. Each test signs in, launches MainActivity and opens screen sc1
 * of project p1 through openScreen, then usually waits with loadedNotes until the note markers
 * exist. The tests check the loading indicator, the toolbar title, which notes are shown with what
 * colour and position, and the one-time tooltip. They also check that notes reload after the app
 * returns from the background, and that a long press on the tooltip opens the comments sheet at
 * the touched point of the image.
 */
package io.melrelia.zeplinmobile

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import io.melrelia.zeplinmobile.fragments.CommentsBottomSheetFragment
import io.melrelia.zeplinmobile.fragments.CommentsBottomSheetFragmentArgs
import io.melrelia.zeplinmobile.fragments.ScreenDetailsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/**
 * In Robolectric's legacy graphics mode, drawing records calls without producing pixels, so
 * color() and loadedNotes need native mode.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class ScreenDetailsTest {

    /**
     * Draws the drawable into a 20x20 bitmap and reads the centre pixel, giving its ARGB colour as
     * an Int that can be compared with Color.rgb.
     */
    private fun Drawable.color() = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).also {
        setBounds(0, 0, 20, 20)
        draw(Canvas(it))
    }.getPixel(10, 10)

    @Test
    fun `shows the screen with its open notes and a first-time tooltip`() {
        StandIn.signIn()
        val main = launchMain()
        // Holding the stand-in's lock stalls its replies, so the loading state can be seen.
        val view = synchronized(StandIn.server) {
            main.openScreen().also {
                // StubServer runs every request inside synchronized(this), so while the test holds
                // that lock no reply can come back; the looper is advanced 600 ms while the screen
                // is stuck in its loading state.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
                assertEquals(View.VISIBLE, it.findViewById<View>(R.id.loadingIndicator).visibility)
            }
        }
        // Leaving the synchronized block releases the lock, so the held requests complete and the
        // indicator is expected to hide.
        idleUntil { view.findViewById<View>(R.id.loadingIndicator).visibility == View.GONE }
        assertEquals("Sign in", view.findViewById<Toolbar>(R.id.toolbar).title)

        val notes = view.loadedNotes()
        val numbers = notes.map { it.findViewById<TextView>(R.id.noteNumber).text.toString() }
        // Only note 1 is expected among the markers, since the test's name says that only open
        // notes are shown.
        assertTrue("1" in numbers)
        assertFalse("2" in numbers)
        val marker = notes.first { it.findViewById<TextView>(R.id.noteNumber).text == "1" }
        // Yellow in StubServer's colour table is 255, 204, 0, and the marker's circle must be
        // drawn in that colour.
        assertEquals(Color.rgb(255, 204, 0), marker.findViewById<View>(R.id.circleColorView).background.color())
        val image = view.findViewById<View>(R.id.screenImageView)
        val place = marker.layoutParams as FrameLayout.LayoutParams
        // Each marker margin divided by the image size must match the note's relative position,
        // about 0.25 across and 0.5 down, within 0.1.
        assertEquals(0.25f, place.leftMargin.toFloat() / image.width, 0.1f)
        assertEquals(0.5f, place.topMargin.toFloat() / image.height, 0.1f)

        val tooltip = view.findViewById<View>(R.id.tooltip)
        // The tooltip scales in, so the test waits for full scale before tapping; the tap must
        // store SCREEN_DETAIL_TUT_SHOWN and scale the tooltip back to 0.
        idleUntil { tooltip.scaleX == 1f }
        tooltip.performClick()
        idleUntil { prefs.getBoolean("SCREEN_DETAIL_TUT_SHOWN", false) }
        assertEquals(0f, tooltip.scaleX)

        main.onBackPressedDispatcher.onBackPressed()
        val again = main.openScreen()
        // With the flag stored, a second visit must leave the tooltip GONE from the start.
        assertEquals(View.GONE, again.findViewById<View>(R.id.tooltip).visibility)
    }

    @Test
    fun `back from the background, notes still update`() {
        StandIn.signIn()
        val main = launchMain()
        val notes = main.openScreen().apply { loadedNotes() }.findViewById<FrameLayout>(R.id.notesContainer)
        backgroundAndReturn()
        // The container is emptied first, so any children that appear afterwards prove that
        // updateNotes loaded the notes again after the background round trip.
        notes.removeAllViews()
        (main.currentFragment as ScreenDetailsFragment).updateNotes()
        idleUntil { notes.childCount > 0 }
    }

    @Test
    fun `a long press on the first-time tooltip creates a note where the finger is on the image`() {
        StandIn.signIn()
        val main = launchMain()
        val view = main.openScreen().apply { loadedNotes() }
        val tooltip = view.findViewById<View>(R.id.tooltip)
        idleUntil { tooltip.scaleX == 1f }
        val image = view.findViewById<View>(R.id.screenImageView)
        // A point 10 px inside the tooltip's top-left corner, in screen coordinates, so the touch
        // lands on the tooltip.
        val (x, y) = IntArray(2).also(tooltip::getLocationOnScreen).let { it[0] + 10f to it[1] + 10f }
        val imageAt = IntArray(2).also(image::getLocationOnScreen)
        val now = SystemClock.uptimeMillis()
        // Only ACTION_DOWN is sent, with no matching UP, so the press counts as held until the
        // long-press timeout passes while idleUntil runs the looper.
        main.window.decorView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        // Gives the comments sheet once the parent fragment manager holds exactly one;
        // singleOrNull gives null both for none and for several.
        val sheet = { main.currentFragment.parentFragmentManager.fragments.filterIsInstance<CommentsBottomSheetFragment>().singleOrNull() }
        idleUntil { sheet() != null }
        val args = CommentsBottomSheetFragmentArgs.fromBundle(sheet()!!.requireArguments())
        // posX and posY are expected as fractions of the image: the touch's offset from the
        // image's top-left corner divided by the image's width and height, within 0.01.
        assertEquals((x - imageAt[0]) / image.width, args.posX, 0.01f)
        assertEquals((y - imageAt[1]) / image.height, args.posY, 0.01f)
    }
}
