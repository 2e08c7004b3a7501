/*
 * Text helpers: a null-tolerant emptiness test, a choice of the first non-empty string, colour
 * spans over regex matches, and compound drawables set by resource id at their intrinsic size.
 */
package com.renbeno.core.extensions

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import java.util.regex.Pattern

fun CharSequence?.isNotEmpty(): Boolean = !isNullOrEmpty()

/** [first] unless it is null or empty, else [second], else "". */
fun orEmpty(first: String?, second: String?): String = if (!first.isNullOrEmpty()) first else second ?: ""

/** The text with every match of [pattern] in the accent blue. */
fun String.matcherText(pattern: Pattern?): CharSequence {
    val text = SpannableString(this)
    // A null pattern returns the text with no spans.
    if (pattern == null) return text
    val matcher = pattern.matcher(this)
    while (matcher.find()) {
        // Zero-width matches are skipped, since a span over them would colour nothing.
        if (matcher.end() == matcher.start()) continue
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at a match's edges out of the colour.
        text.setSpan(ForegroundColorSpan(Color.parseColor("#1977f1")), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return text
}

/** Compound drawables by resource id, 0 for none. */
fun TextView.setCompoundDrawables(left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0) {
    setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom)
}
