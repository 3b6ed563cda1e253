/*
 * Small helpers for fragments and views: a property delegate that caches a view binding for the
 * fragment's current view, a shortcut to the hosting activity's action bar, a way to set both
 * scale axes at once, and dp-to-pixel conversions based on the system display density.
 */
package io.melrelia.zeplinmobile.extensions

import android.content.res.Resources
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import kotlin.math.roundToInt
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Binds the fragment's current view on first read and binds again once the view is recreated.
 */
fun <T : ViewBinding> Fragment.viewBinding(bind: (View) -> T): ReadOnlyProperty<Fragment, T> =
    object : ReadOnlyProperty<Fragment, T> {
        // boundView and binding are the cache, and the binding is reused only while the fragment
        // still returns this same view object.
        private var boundView: View? = null
        private var binding: T? = null

        override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
            // requireView throws when the fragment has no view, so reading the property before the
            // view exists or after it is destroyed fails.
            val view = thisRef.requireView()
            val current = binding
            // The identity check (===) makes a recreated view, even an equal one, get a fresh
            // binding.
            if (current != null && boundView === view) return current
            return bind(view).also {
                binding = it
                boundView = view
            }
        }
    }

/**
 * Throws if the fragment is not attached to an AppCompatActivity.
 */
fun Fragment.setSupportActionBar(toolbar: Toolbar) {
    (activity as AppCompatActivity).setSupportActionBar(toolbar)
}

// dp to px, rounded
val Float.dp: Int
    get() = (this * Resources.getSystem().displayMetrics.density).roundToInt()

/**
 * The fragment receiver is not used; this is the same as value.dp.
 */
fun Fragment.getDp(value: Float): Int = value.dp

/**
 * Unlike Float.dp this is not rounded: at density 2.75, 3 gives 8.25, while 3f.dp gives 8.
 */
fun Int.getDp(): Float = this * Resources.getSystem().displayMetrics.density

fun View.setScale(scale: Float) {
    scaleX = scale
    scaleY = scale
}
