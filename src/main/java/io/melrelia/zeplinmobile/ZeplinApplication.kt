/*
 * Initializes the Preferences library with the application context before any activity is created.
 */
package io.melrelia.zeplinmobile

import android.app.Application
import com.github.florent37.preferences.Preferences

class ZeplinApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        Preferences.init(this)
    }
}
