// Stand-in for Luban (top.zibin.luban, not served): compresses an image file for real (decode,
// scale down by a power of two to at most 1280 px on the long side, JPEG at quality 60) on a
// background thread and reports to the listener on the main thread.
package top.zibin.luban

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.IOException

interface OnCompressListener {
    fun onStart()
    fun onSuccess(file: File?)
    fun onError(e: Throwable?)
}

class Luban private constructor(private val context: Context) {
    private var path: String? = null
    private var listener: OnCompressListener? = null

    fun load(path: String?) = apply { this.path = path }

    fun setCompressListener(listener: OnCompressListener) = apply { this.listener = listener }

    /**
     * Every file is recompressed, while Luban by default returns files under 100 KB uncompressed.
     */
    fun launch() {
        val main = Handler(Looper.getMainLooper())
        main.post { listener?.onStart() }
        Thread {
            val result = try {
                compress(path ?: throw IOException("no image to compress"))
            } catch (e: Exception) {
                e
            }
            main.post { if (result is File) listener?.onSuccess(result) else listener?.onError(result as Throwable) }
        }.start()
    }

    private fun compress(path: String): File {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        File(path).inputStream().use { BitmapFactory.decodeStream(it, null, bounds) }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) throw IOException("not an image: $path")
        var sample = 1
        while (maxOf(bounds.outWidth, bounds.outHeight) / sample > 1280) sample *= 2
        // No EXIF orientation is applied, whereas Luban rotates a JPEG by its EXIF orientation
        // before compressing.
        val bitmap = File(path).inputStream().use { BitmapFactory.decodeStream(it, null, BitmapFactory.Options().apply { inSampleSize = sample }) }
            ?: throw IOException("cannot decode $path")
        val dir = File(context.cacheDir, "luban_disk_cache").apply { mkdirs() }
        val out = File(dir, "${System.currentTimeMillis()}.jpg")
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 60, it) }
        return out
    }

    companion object {
        @JvmStatic
        fun with(context: Context) = Luban(context)
    }
}
