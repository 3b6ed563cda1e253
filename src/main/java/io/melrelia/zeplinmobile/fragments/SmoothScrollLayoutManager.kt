/*
 * A linear layout manager whose smooth scrolls travel at a fixed physical speed, so the same
 * distance in inches takes the same time on any screen density.
 */
package io.melrelia.zeplinmobile.fragments

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class SmoothScrollLayoutManager(context: Context) : LinearLayoutManager(context) {

    companion object {
        private const val MILLISECONDS_PER_INCH = 75f
    }

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State,
        position: Int
    ) {
        val smoothScroller =
            object : LinearSmoothScroller(recyclerView.context) {
                override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                    // This returns milliseconds per pixel; for example, at densityDpi 420 it gives
                    // 75 / 420 ≈ 0.18 ms per pixel, so one inch takes about 75 ms.
                    return MILLISECONDS_PER_INCH / displayMetrics.densityDpi
                }
            }
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }
}
