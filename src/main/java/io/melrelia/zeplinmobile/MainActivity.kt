/*
 * Hosts the navigation graph and keeps a bottom bar in step with the navigation controller. When
 * the login screen returns success, it calls refresh on the fragment currently on screen.
 */
package io.melrelia.zeplinmobile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import io.melrelia.zeplinmobile.fragments.AuthRefreshFragment

class MainActivity : AppCompatActivity() {

    /**
     * Looked up again on each access; the cast throws if the container fragment is not a
     * NavHostFragment.
     */
    private val navHostFragment: NavHostFragment
        get() = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        val navController = navHostFragment.navController
        val bottomNav = findViewById<BottomNavigationView>(R.id.bottom_navigation)
        // Tapping a bar item navigates to the destination with the matching ID, and the selected
        // item follows navigation.
        bottomNav.setupWithNavController(navController)
        // Each destination says in its arguments whether the bottom bar shows.
        navController.addOnDestinationChangedListener { _, _, arguments ->
            bottomNav.isVisible = arguments?.getBoolean("showBottomNav", false) ?: false
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 100 is the login screen, started by a screen whose token could not be refreshed.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            (navHostFragment.childFragmentManager.primaryNavigationFragment as? AuthRefreshFragment)?.refresh()
        }
    }
}
