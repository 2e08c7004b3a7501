/*
 * Builds a Glide request for an ImageView from many optional styling arguments, and adds a custom
 * outline transformation. load picks at most one shape transform: a circle, uniform corners or top
 * corners only. It then appends Outline when a border colour is set, so the outline is drawn on
 * the bitmap that is already cropped. Outline's equality and cache key depend on its radius and
 * colour, which lets Glide tell results with different outlines apart in its caches.
 */
package com.renbeno.core.extensions

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import java.security.MessageDigest

/**
 * Loads [url] with Glide. The corner radius (px) may be given under any of its names; a circle
 * crop wins over corners, corners over the top-only corners. [borderColor] draws a 1dp outline.
 */
fun ImageView.load(
    url: String,
    placeholder: Int = 0,
    errorResId: Int = placeholder,
    radius: Int = 0,
    corner: Int = 0,
    cornerRadius: Int = 0,
    cornersRadius: Int = 0,
    radiusDp: Int = 0,
    isRoundAll: Boolean = false,
    topLeftRadius: Int = 0,
    topRightRadius: Int = 0,
    isCircle: Boolean = false,
    circleCrop: Boolean = false,
    borderColor: Int = 0,
    width: Int = 0,
    height: Int = 0
) {
    var request = Glide.with(this).load(url)
    if (placeholder != 0) request = request.placeholder(placeholder)
    if (errorResId != 0) request = request.error(errorResId)
    // Both sizes must be positive for an override; otherwise Glide sizes the image to the view.
    if (width > 0 && height > 0) request = request.override(width, height)
    // The largest of the radius aliases wins, e.g. radius=8 and corner=12 give 12. radiusDp counts
    // only when isRoundAll is set.
    val corners = maxOf(radius, corner, cornerRadius, cornersRadius, if (isRoundAll) radiusDp else 0)
    val circle = isCircle || circleCrop
    val transforms = mutableListOf<Transformation<Bitmap>>()
    // Only the first matching branch applies. CenterCrop comes before the rounding so the corners
    // are cut on the cropped bitmap.
    when {
        circle -> transforms += CircleCrop()
        corners > 0 -> transforms += listOf(CenterCrop(), RoundedCorners(corners))
        topLeftRadius > 0 || topRightRadius > 0 -> transforms += listOf(
            CenterCrop(), GranularRoundedCorners(topLeftRadius.toFloat(), topRightRadius.toFloat(), 0f, 0f))
    }
    // A circle passes Float.MAX_VALUE, which Outline clamps to half the smaller side, so the frame
    // comes out round. Otherwise the frame uses corners, so with top-only corners (corners is 0)
    // the frame is square.
    if (borderColor != 0) transforms += Outline(if (circle) Float.MAX_VALUE else corners.toFloat(), borderColor)
    // Passed in one transform call so the transforms apply in list order; with an empty list the
    // request keeps Glide's defaults.
    if (transforms.isNotEmpty()) request = request.transform(*transforms.toTypedArray())
    request.into(this)
}

private class Outline(private val radius: Float, private val color: Int) : BitmapTransformation() {
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // copy makes a mutable ARGB_8888 bitmap because a Canvas can draw only on a mutable one.
        val result = toTransform.copy(Bitmap.Config.ARGB_8888, true)
        val stroke = 1.dp.toFloat()
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = stroke; color = this@Outline.color }
        // Inset by half the stroke so the whole line falls inside the bitmap. A 100 px wide bitmap
        // with a 3 px stroke gives a rect from 1.5 to 98.5.
        val rect = RectF(stroke / 2, stroke / 2, result.width - stroke / 2, result.height - stroke / 2)
        // Clamped to half the rect's width and height, so a huge radius draws a circle or a pill:
        // MAX_VALUE on a 97 by 97 rect gives 48.5.
        val r = minOf(radius, rect.width() / 2, rect.height() / 2)
        Canvas(result).drawRoundRect(rect, r, r, paint)
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // Radius and colour go into the key so cached results with another outline aren't reused.
        messageDigest.update("outline $radius $color".toByteArray())
    }

    /**
     * Agrees with the cache key: the same radius and colour count as the same transformation.
     */
    override fun equals(other: Any?) = other is Outline && other.radius == radius && other.color == color

    override fun hashCode() = radius.hashCode() * 31 + color
}
