// Stand-in for the de.halfbit.edgetoedge library, written from this app's callers.
package de.halfbit.edgetoedge

import android.view.View
import android.view.Window

class Edge private constructor(private val mask: Int) {
    operator fun plus(other: Edge) = Edge(mask or other.mask)
    internal operator fun contains(other: Edge) = (mask and other.mask) != 0

    companion object {
        val Left = Edge(1)
        val Top = Edge(2)
        val Right = Edge(4)
        val Bottom = Edge(8)
    }
}

/** Pads each fitted view by the system-window insets on its chosen edges. */
class EdgeToEdgeBuilder(private val rootView: View, @Suppress("UNUSED_PARAMETER") window: Window) {
    private val fitted = mutableListOf<Pair<View, Edge>>()

    fun fit(view: View, edges: () -> Edge) {
        fitted += view to edges()
    }

    @JvmName("fitView")
    fun View.fit(edges: () -> Edge) {
        fit(this, edges)
    }

    @Suppress("DEPRECATION")
    fun build() {
        for ((view, edge) in fitted) {
            val left = view.paddingLeft
            val top = view.paddingTop
            val right = view.paddingRight
            val bottom = view.paddingBottom
            view.setOnApplyWindowInsetsListener { v, insets ->
                v.setPadding(
                    left + if (Edge.Left in edge) insets.systemWindowInsetLeft else 0,
                    top + if (Edge.Top in edge) insets.systemWindowInsetTop else 0,
                    right + if (Edge.Right in edge) insets.systemWindowInsetRight else 0,
                    bottom + if (Edge.Bottom in edge) insets.systemWindowInsetBottom else 0
                )
                insets
            }
        }
        rootView.requestApplyInsets()
    }
}
