/*
 * Thin wrappers over Glide. Each call ties the request to the given context and loads the URL into
 * the view, optionally cropped to a circle, with a placeholder, or blurred. The blur variant adds
 * a private BitmapTransformation that shrinks the image and scales it back up.
 */
package com.renbeno.wireless.patient.utils

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

object ImageLoaderUtil {
    fun loadImg(context: Context, imageView: ImageView, url: String?) {
        Glide.with(context).load(url).into(imageView)
    }

    fun loadCircleImg(context: Context, imageView: ImageView, url: String?) {
        Glide.with(context).load(url).circleCrop().into(imageView)
    }

    fun loadImgWithPlaceholder(context: Context, imageView: ImageView, url: String, placeholder: Int) {
        // The same resource shows while loading and when the load fails.
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView)
    }

    fun loadBlurImgWithPlaceholder(context: Context, imageView: ImageView, url: String, placeholder: Int) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).transform(Blur).into(imageView)
    }

    /** Blurs by scaling down to an eighth and back up with filtering. */
    private object Blur : BitmapTransformation() {
        override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
            // For example, 800x600 becomes 100x75 and then 800x600 again. maxOf(1, …) keeps images
            // narrower than 8 pixels from scaling to zero, which createScaledBitmap rejects.
            val small = Bitmap.createScaledBitmap(toTransform, maxOf(1, toTransform.width / 8), maxOf(1, toTransform.height / 8), true)
            // The result keeps the source size. outWidth and outHeight are not used.
            return Bitmap.createScaledBitmap(small, toTransform.width, toTransform.height, true)
        }

        override fun updateDiskCacheKey(messageDigest: MessageDigest) {
            // A constant key, so every blurred result shares it. Changing how Blur works needs a
            // new string here, or cached blurs are reused.
            messageDigest.update("blur".toByteArray())
        }
    }
}
