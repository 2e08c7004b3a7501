/*
 * Turns a past timestamp into a relative Chinese label, chosen by how many milliseconds have
 * elapsed.
 */
package com.renbeno.core.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimeUtils {
    private const val MINUTE = 60_000L
    private const val HOUR = 60 * MINUTE
    private const val DAY = 24 * HOUR

    /** "刚刚", "N分钟前", "N小时前", "N天前" within 30 days, else the date. */
    @JvmStatic
    fun getFriendlyTimeSpanByNow(millis: Long): String {
        // A future millis gives a negative span, which falls into the first branch.
        val span = System.currentTimeMillis() - millis
        return when {
            span < MINUTE -> "刚刚"
            // Integer division truncates: 150,000 ms gives 2分钟前, and 59 min 59 s still counts in
            // minutes.
            span < HOUR -> "${span / MINUTE}分钟前"
            span < DAY -> "${span / HOUR}小时前"
            span < 30 * DAY -> "${span / DAY}天前"
            else -> SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(millis))
        }
    }
}
