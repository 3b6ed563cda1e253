/*
 * Picks the first screen at launch: main if the onboarding preference key exists, whatever its
 * value, otherwise onboarding. It finishes itself either way, so back does not return here.
 */
package io.melrelia.zeplinmobile

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class StartupActivity: AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val preferences: SharedPreferences = getSharedPreferences("PREFS", Context.MODE_PRIVATE)
        if (preferences.contains("ONBOARDING")) {
            startActivity(Intent(baseContext, MainActivity::class.java))
        } else {
            startActivity(Intent(baseContext, OnBoardingActivity::class.java))
        }
        finish()
    }
}
