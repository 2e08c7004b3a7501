/*
 * A base for clickable spans that underlines the text without the default link colour, because
 * updateDrawState doesn't call super.
 */
package com.renbeno.core.widget

import android.text.TextPaint
import android.text.style.ClickableSpan

/** A clickable span that underlines its text and keeps the text's own colour. */
abstract class UnderlineClickableSpan : ClickableSpan() {
    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = true
    }
}
