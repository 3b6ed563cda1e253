// Stand-in for com.github.florent37.preferences, written from this app's callers; stores in SharedPreferences.
package com.github.florent37.preferences

import android.content.Context
import android.content.SharedPreferences

class Preferences(private val name: String) {
    private val store: SharedPreferences
        get() = requireNotNull(appContext) { "call Preferences.init(context) first" }
            .getSharedPreferences(name, Context.MODE_PRIVATE)

    fun setString(key: String, value: String?) {
        store.edit().putString(key, value).apply()
    }

    fun getString(key: String): String? = store.getString(key, null)

    fun remove(key: String) {
        store.edit().remove(key).apply()
    }

    companion object {
        private var appContext: Context? = null

        @JvmStatic
        fun init(context: Context) {
            appContext = context.applicationContext
        }
    }
}
