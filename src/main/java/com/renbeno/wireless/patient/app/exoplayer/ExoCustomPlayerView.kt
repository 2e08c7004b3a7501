/*
 * A FrameLayout that plays url through ExoPlayer onto a full-size TextureView. The player is built
 * on the first play and released, and set to null, when the view leaves the window, so a later
 * play builds a fresh one. onPlayChanged receives true on play, and false on pause or when
 * playback ends.
 */
package com.renbeno.wireless.patient.app.exoplayer

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView
import android.widget.FrameLayout
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer

/**
 * Plays the video at [url] with ExoPlayer on a TextureView. The player is made on the first play
 * and released when the view leaves the window; [onPlayChanged] hears play, pause and the end.
 */
class ExoCustomPlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    var url: String? = null
    var onPlayChanged: ((Boolean) -> Unit)? = null
    private val textureView = TextureView(context).also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }
    private var player: SimpleExoPlayer? = null

    fun play() {
        // Created lazily; url is read only here, so a change to url after the first play takes
        // effect only once the player has been released.
        val player = player ?: SimpleExoPlayer.Builder(context).build().also {
            player = it
            it.setVideoTextureView(textureView)
            it.addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(state: Int) {
                    // At the end the player stops, rewinds to 0 and reports false, so the next
                    // play starts from the beginning.
                    if (state == Player.STATE_ENDED) {
                        it.playWhenReady = false
                        it.seekTo(0)
                        onPlayChanged?.invoke(false)
                    }
                }
            })
            it.setMediaItem(MediaItem.fromUri(url.toString()))
            it.prepare()
        }
        player.playWhenReady = true
        onPlayChanged?.invoke(true)
    }

    fun pause() {
        player?.playWhenReady = false
        onPlayChanged?.invoke(false)
    }

    /**
     * Reports playWhenReady, so a play that is still buffering counts as playing.
     */
    fun isPlay(): Boolean = player?.playWhenReady == true

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Releasing here frees the player whenever the view is detached, e.g. when the row scrolls
        // out.
        player?.release()
        player = null
    }
}
