/*
 * A row that exposes its player view and can be played or paused from outside.
 */
package com.renbeno.wireless.patient.app.exoplayer

import android.view.View

/** A list row that holds a player the list starts and stops. */
interface ExoPlayerHolder {
    fun getPlayerView(): View

    fun pause()

    fun play()
}
