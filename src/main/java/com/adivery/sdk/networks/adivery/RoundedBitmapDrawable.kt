/*
 * Fills a round rectangle with a bitmap shader, and rebuilds the shader's matrix on every draw so
 * that a change of bounds is followed.
 */
package com.adivery.sdk.networks.adivery

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable

/**
 * Draws a bitmap stretched over its bounds, with corners rounded by cornerRadius pixels.
 */
internal class RoundedBitmapDrawable(resources: Resources, private val bitmap: Bitmap) : Drawable() {
    private val density = resources.displayMetrics.densityDpi
    private val shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).also { it.shader = shader }

    var cornerRadius = 0f
        set(value) {
            field = value
            invalidateSelf()
        }

    override fun draw(canvas: Canvas) {
        val rect = RectF(bounds)
        shader.setLocalMatrix(Matrix().apply {
            // FILL scales each axis on its own, so a 200×100 bitmap in 100×100 bounds is halved in
            // width and kept in height.
            setRectToRect(RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat()), rect, Matrix.ScaleToFit.FILL)
        })
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    /**
     * Rounded corners leave transparent pixels, so the drawable is reported as translucent.
     */
    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT

    /**
     * The bitmap's width scaled from its own density to the display's; for example, 100 px at 160
     * dpi becomes 300 on a 480 dpi display.
     */
    override fun getIntrinsicWidth() = bitmap.getScaledWidth(density)

    override fun getIntrinsicHeight() = bitmap.getScaledHeight(density)
}
