/*
 * Records the last vertical offset so that subclasses receive both the new and the previous offset
 * on every change.
 */
package io.melrelia.zeplinmobile.util

import com.google.android.material.appbar.AppBarLayout

abstract class AppBarLayoutOffsetChangedListener : AppBarLayout.OnOffsetChangedListener {
  var previousOffset: Int = 0
    private set

  override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
    onOffsetChanged(appBarLayout, verticalOffset, previousOffset)

    // This is updated after the callback, so the callback still sees the old value; the first call
    // gets 0.
    previousOffset = verticalOffset
  }

  abstract fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int, previousOffset: Int)
}
