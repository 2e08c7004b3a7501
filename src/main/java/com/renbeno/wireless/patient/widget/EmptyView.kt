/*
 * A centred text view for empty lists that keeps any text given in its layout attributes.
 */
package com.renbeno.wireless.patient.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/** What a list shows when it has nothing. */
class EmptyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    init {
        gravity = Gravity.CENTER
        // Falls back to "暂无数据" only when the layout set no text.
        if (text.isEmpty()) text = "暂无数据"
    }
}
