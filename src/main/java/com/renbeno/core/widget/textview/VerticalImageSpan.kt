/*
 * An ImageSpan that centres its drawable on the text's vertical middle. getSize reshapes the
 * line's font metrics around that middle, and draw centres the drawable between the line's top and
 * bottom.
 */
package com.renbeno.core.widget.textview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ImageSpan
import androidx.annotation.DrawableRes

/** An image span centred on the text line instead of sitting on the baseline. */
class VerticalImageSpan(context: Context, @DrawableRes resId: Int) : ImageSpan(context, resId) {
    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val bounds = drawable.bounds
        if (fm != null) {
            val font = paint.fontMetricsInt
            // With ascent -40 and descent 10 the centre is -15; a 30 px drawable then sets ascent
            // to -30 and descent to 0, and the line grows when the drawable is taller than the
            // text.
            val center = font.ascent + (font.descent - font.ascent) / 2
            fm.ascent = center - bounds.height() / 2
            fm.top = fm.ascent
            fm.descent = center + bounds.height() / 2
            fm.bottom = fm.descent
        }
        // The width is bounds.right, the drawable's right edge.
        return bounds.right
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val d = drawable
        canvas.save()
        // With top 0, bottom 60 and a 30 px drawable, the drawable is shifted down 15 px.
        canvas.translate(x, (top + bottom - d.bounds.height()) / 2f)
        d.draw(canvas)
        canvas.restore()
    }
}
