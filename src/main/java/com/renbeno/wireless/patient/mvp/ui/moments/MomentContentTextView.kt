/*
 * Folds a text view to the maxLines from its layout and unfolds it without limit. The folded count
 * is read once at construction, so later changes to the layout limit are not picked up.
 */
package com.renbeno.wireless.patient.mvp.ui.moments

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A moment's text, shown folded to its layout's maxLines until it is expanded. */
class MomentContentTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    /**
     * Read after the superclass applies the XML attributes, so it holds the layout's maxLines.
     */
    private val foldedLines = maxLines

    var expanded = false
        set(value) {
            field = value
            // Int.MAX_VALUE lifts the line limit completely while expanded.
            maxLines = if (value) Int.MAX_VALUE else foldedLines
        }
}
