/*
 * Image view that shows the framed background only when it is laid out tall enough, and decides
 * again after every layout pass.
 */
package io.melrelia.zeplinmobile.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import io.melrelia.zeplinmobile.R

class ScreenImageView  @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The threshold is three frame widths: with a 10 px frame the view must be over 30 px
        // tall, and a zero-width view never gets the background.
        val minSize = resources.getDimension(R.dimen.screen_image_frame_width) * 3
        background = if (width > 0 && height > minSize)
            ContextCompat.getDrawable(context, R.drawable.bg_details_image)
        else
            null
    }
}
