/*
 * View that fills its visible area with a dot drawable repeated on both axes.
 */
package io.melrelia.zeplinmobile.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.View
import androidx.core.graphics.drawable.toBitmap
import io.melrelia.zeplinmobile.R

class ZeplinDottedBackground @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

  /**
   * Every draw turns the drawable into a new bitmap and wraps it in a drawable that tiles on both
   * axes.
   */
  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)

    val dot = resources.getDrawable(R.drawable.zeplin_background_dot, null).toBitmap()
    val tiledDot = BitmapDrawable(resources, dot).apply {
      setTileModeX(Shader.TileMode.REPEAT)
      setTileModeY(Shader.TileMode.REPEAT)
    }

    // The clip bounds limit the tiling to the region being redrawn instead of the whole view.
    tiledDot.bounds = canvas.clipBounds

    tiledDot.draw(canvas)
  }
}
