package io.melrelia.zeplinmobile.fragments

import androidx.fragment.app.Fragment

/**
 * A screen that reloads its data once the user has logged in again.
 */
abstract class AuthRefreshFragment : Fragment() {
    abstract fun refresh()
}
