package io.melrelia.zeplinmobile

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import java.time.Duration
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import io.melrelia.zeplinmobile.fragments.ProjectScreensFragment
import io.melrelia.zeplinmobile.fragments.ProjectScreensFragmentDirections
import io.melrelia.zeplinmobile.fragments.ProjectsFragmentDirections
import io.melrelia.zeplinmobile.fragments.ScreenDetailsFragment
import io.melrelia.zeplinmobile.shared.persistence.Persistence
import io.melrelia.zeplinmobile.shared.persistence.Token
import io.melrelia.zeplinmobile.shared.responses.TokenResponse
import io.melrelia.zeplinmobile.stubs.StubServer
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Points the app at this stand-in; the JVM's settings are shared by all Robolectric sandboxes. */
fun StubServer.pointApp() = apply {
    System.setProperty("zeplin.api.url", "$baseUrl/v1")
    System.setProperty("zeplin.shortlink.url", "$baseUrl/zpl")
}

/** The stand-in API of stubs/, started once (per sandbox) with its sample seed; each use points the app at it. */
object StandIn {
    private val started by lazy { StubServer.fromSeedFile("stubs/seed.json").start() }
    val server: StubServer get() = started.pointApp()

    /** Tokens of the stand-in's user, as a sign-in would store them. */
    fun tokens(userId: String = "u1", api: StubServer = server): TokenResponse = api.issueTokens(userId).let {
        TokenResponse(
            it["access_token"]!!.jsonPrimitive.content, it["expires_in"]!!.jsonPrimitive.long,
            it["refresh_token"]!!.jsonPrimitive.content, it["refresh_expires_in"]!!.jsonPrimitive.long
        )
    }

    fun signIn(userId: String = "u1", api: StubServer = server): Token =
        Token(tokens(userId, api)).also(Persistence::storeToken)
}

val prefs get() = RuntimeEnvironment.getApplication().getSharedPreferences("PREFS", Context.MODE_PRIVATE)

/** Runs the main looper until the condition holds, while the app's background calls complete. */
fun idleUntil(timeoutMs: Long = 15000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        if (condition()) return
        check(System.currentTimeMillis() < end) { "condition not met in time" }
        Thread.sleep(20)
    }
}

/** The controller of the MainActivity that launchMain opened last. */
lateinit var mainController: ActivityController<MainActivity>

/** Starts the app at its launcher activity after onboarding and returns the MainActivity it opens. */
fun launchMain(api: StubServer = StandIn.server): MainActivity {
    api.pointApp()
    prefs.edit().putBoolean("ONBOARDING", true).commit()
    val startup = Robolectric.buildActivity(StartupActivity::class.java).setup().get()
    val next = shadowOf(startup).nextStartedActivity
    mainController = Robolectric.buildActivity(MainActivity::class.java, next).setup()
    return mainController.get()
}

/** Sends the app to the background and brings it back. */
fun backgroundAndReturn() {
    mainController.pause().stop().restart().resume()
    idleUntil { true }
}

val MainActivity.currentFragment: Fragment
    get() = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
        .childFragmentManager.primaryNavigationFragment!!

/** Opens a screen of project p1 from its screens list (project p1 is opened first if needed). */
fun MainActivity.openScreen(screenId: String = "sc1"): View {
    val nav = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
    if (nav.currentDestination?.id != R.id.projectScreensFragment) nav.navigate(ProjectsFragmentDirections.toProjectScreensFragment("p1"))
    nav.navigate(ProjectScreensFragmentDirections.toScreenDetailsFragment("p1", screenId))
    idleUntil { currentFragment is ScreenDetailsFragment }
    return currentFragment.requireView()
}

/** Waits for the screen's image and its note markers, which it returns; needs native graphics. */
fun View.loadedNotes(): List<View> {
    val image = findViewById<View>(R.id.screenImageView)
    val frame = Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888))
    val notes = findViewById<FrameLayout>(R.id.notesContainer)
    // Robolectric draws no frames, so Coil's crossfade (and with it onSuccess) ends only when the image is drawn.
    idleUntil { image.draw(frame); notes.childCount > 0 }
    return notes.children.toList()
}

/** Once the projects list has loaded, taps its first card and waits for the project's screens. */
fun MainActivity.openFirstProject(): MainActivity = apply {
    val projects = findViewById<RecyclerView>(R.id.recyclerView)
    idleUntil { (projects.adapter?.itemCount ?: 0) > 0 }
    projects.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
    idleUntil { currentFragment is ProjectScreensFragment }
}
