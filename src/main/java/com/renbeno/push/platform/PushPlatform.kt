/*
 * The contract UnionPush matches on, comparing manufacturer to the device's case-insensitively,
 * then calls register once.
 */
package com.renbeno.push.platform

import android.content.Context

/**
 * A maker's push service: [manufacturer] is the android.os.Build.MANUFACTURER of its devices.
 */
interface PushPlatform {
    val manufacturer: String

    fun register(context: Context)
}
