/*
 * Holds one nullable SoundPool in a single shared instance. release frees the pool and clears the
 * field, so calling it again does nothing.
 */
package com.renbeno.wireless.patient.utils

import android.media.SoundPool

/**
 * The app's SoundPool, one for the whole app (Java-style INSTANCE); release frees it.
 */
class SoundPoolUtil private constructor() {
    private var soundPool: SoundPool? = null

    fun release() {
        soundPool?.release()
        soundPool = null
    }

    companion object {
        @JvmField
        val INSTANCE = SoundPoolUtil()
    }
}
