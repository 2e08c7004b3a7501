/*
 * Bitmap helpers: a blocking Glide load that turns any exception into null, and an encoder that
 * retries at lower quality until the bytes fit.
 */
package com.renbeno.core.utils

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import java.io.ByteArrayOutputStream

/** Loads [url] scaled to [width] x [height]; blocks, so call it off the main thread. Null on failure. */
fun loadBitmap(context: Context, url: String, width: Int, height: Int): Bitmap? = try {
    // submit(width, height).get() waits for Glide's result on the calling thread.
    Glide.with(context).asBitmap().load(url).submit(width, height).get()
} catch (e: Exception) {
    null
}

/** Encodes the bitmap, lowering the quality step by step until it fits in [maxBytes]. */
fun Bitmap.compress(maxBytes: Int, format: Bitmap.CompressFormat): ByteArray {
    // Tries quality 100, 90 and so on down to 10. At 10 it returns even if the output is still
    // over maxBytes.
    var quality = 100
    while (true) {
        val out = ByteArrayOutputStream()
        compress(format, quality, out)
        if (out.size() <= maxBytes || quality <= 10) return out.toByteArray()
        quality -= 10
    }
}
