/*
 * Holds the app key and secret that UnionPush's builder sets, and passes them to the SDK's
 * register when this maker matches the device.
 */
package com.renbeno.push.platform.oppo

import android.content.Context
import com.heytap.msp.push.HeytapPushManager
import com.renbeno.push.platform.PushPlatform

class OppoConfig : PushPlatform {
    var appKey = ""
    var appSecret = ""

    override val manufacturer = "OPPO"

    override fun register(context: Context) {
        HeytapPushManager.register(context, appKey, appSecret)
    }
}
