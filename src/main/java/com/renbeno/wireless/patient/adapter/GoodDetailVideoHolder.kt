/*
 * Video row holder that looks up its ExoCustomPlayerView once, in the constructor. It forwards the
 * ExoPlayerHolder calls for the player view, pause and play straight to that view.
 */
package com.renbeno.wireless.patient.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.app.exoplayer.ExoCustomPlayerView
import com.renbeno.wireless.patient.app.exoplayer.ExoPlayerHolder

class GoodDetailVideoHolder(view: View) : RecyclerView.ViewHolder(view), ExoPlayerHolder {
    var exoPlayer: ExoCustomPlayerView = view.findViewById(R.id.exoPlayer)

    override fun getPlayerView(): View {
        return exoPlayer
    }

    override fun pause() {
        exoPlayer.pause()
    }

    override fun play() {
        exoPlayer.play()
    }

}
