/*
 * Holds the app id and key that UnionPush's builder sets, and passes them to registerPush when
 * this maker matches the device.
 */
package com.renbeno.push.platform.xiaomi

import android.content.Context
import com.renbeno.push.platform.PushPlatform
import com.xiaomi.mipush.sdk.MiPushClient

class XiaomiConfig : PushPlatform {
    var appId = ""
    var appKey = ""

    override val manufacturer = "Xiaomi"

    override fun register(context: Context) {
        MiPushClient.registerPush(context, appId, appKey)
    }
}
