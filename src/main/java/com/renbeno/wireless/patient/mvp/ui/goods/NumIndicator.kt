/*
 * Draws the banner's position as text on a rounded background, and measures to a size only when
 * there is more than one page.
 */
package com.renbeno.wireless.patient.mvp.ui.goods

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import com.renbeno.core.extensions.dp
import com.youth.banner.indicator.BaseIndicator

/** The banner's page number, "2/5", on a dark pill. */
class NumIndicator(context: Context) : BaseIndicator(context) {
    init {
        mPaint.textSize = 12.dp.toFloat()
        mPaint.textAlign = android.graphics.Paint.Align.CENTER
    }

    /**
     * currentPosition is zero-based, so the second of five pages reads "2/5".
     */
    val text: String get() = "${config.currentPosition + 1}/${config.indicatorSize}"

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // A single page measures 0 by 0, which hides the indicator.
        if (config.indicatorSize > 1) setMeasuredDimension(40.dp, 20.dp) else setMeasuredDimension(0, 0)
    }

    override fun onDraw(canvas: Canvas) {
        mPaint.color = 0x66000000
        // A corner radius of half the height makes the ends semicircles.
        canvas.drawRoundRect(0f, 0f, width.toFloat(), height.toFloat(), height / 2f, height / 2f, mPaint)
        mPaint.color = Color.WHITE
        // Shifting the baseline by minus half of ascent plus descent centers the text. With ascent
        // -11 and descent 3, it moves down 4.
        canvas.drawText(text, width / 2f, height / 2f - (mPaint.descent() + mPaint.ascent()) / 2, mPaint)
    }
}
