/*
 * Draws two concentric translucent circles centred in the view with one shared fill paint, so the
 * inner disc, painted twice, looks denser than the ring around it.
 */
package io.melrelia.zeplinmobile.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import io.melrelia.zeplinmobile.extensions.getDp

class NoteIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val circleColor = 0x469DF6 // TODO extract to resources
    private val circleOpacity = 0.4F
    private val defaultInnerCircleRadius = 40.getDp()
    private val outerCircleRadius =
        56.getDp()
    /**
     * The inner radius is this fraction of the outer one: a width of 112 px gives an outer radius
     * of 56 and an inner radius of 40.
     */
    private val innerCircleToOuterCircleRadiusRatio = 40F / 56F

    private val circlePaint = Paint().apply {
        color = circleColor
        // toAlpha turns 0.4 into 102 of 255, and setting alpha after color keeps the colour's own
        // alpha byte from overriding it.
        alpha = circleOpacity.toAlpha()
        style = Paint.Style.FILL
    }

    override fun onDraw(canvas: Canvas) {
        val centerX = width / 2F
        val centerY = height / 2F

        // The outer circle goes first so the inner disc overlaps it.
        drawOuterCircle(canvas, centerX, centerY)
        drawInnerCircle(canvas, centerX, centerY)
    }

    private fun drawInnerCircle(canvas: Canvas, x: Float, y: Float) {
        canvas.drawCircle(x, y, width / 2 * innerCircleToOuterCircleRadiusRatio, circlePaint)
    }

    private fun drawOuterCircle(canvas: Canvas, x: Float, y: Float) {
        // The radius comes from width alone with integer halving (width 113 gives 56), so height
        // never affects circle size.
        canvas.drawCircle(x, y, (width / 2).toFloat(), circlePaint)
    }
}
