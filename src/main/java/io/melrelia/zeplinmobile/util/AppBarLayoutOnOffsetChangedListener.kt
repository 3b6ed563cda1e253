/*
 * Registers a lambda that gets the current and previous vertical offset by wrapping it in the
 * tracking listener. Nothing is returned, so callers keep no handle to that listener.
 */
package io.melrelia.zeplinmobile.util

import com.google.android.material.appbar.AppBarLayout

fun AppBarLayout.addOnOffsetChangedListener(onOffsetChanged: (appBarLayout: AppBarLayout, verticalOffset: Int, previousOffset: Int) -> Unit) {
  val listener = object : AppBarLayoutOffsetChangedListener() {
    override fun onOffsetChanged(
        appBarLayout: AppBarLayout,
        verticalOffset: Int,
        previousOffset: Int
    ) {
      onOffsetChanged(appBarLayout, verticalOffset, previousOffset)
    }
  }

  addOnOffsetChangedListener(listener)
}
