/*
 * Holds the app id and key that UnionPush's builder sets, and passes them to the SDK's register
 * when this maker matches the device.
 */
package com.renbeno.push.platform.meizu

import android.content.Context
import com.meizu.cloud.pushsdk.PushManager
import com.renbeno.push.platform.PushPlatform

class MeizuConfig : PushPlatform {
    var appId = ""
    var appKey = ""

    override val manufacturer = "Meizu"

    override fun register(context: Context) {
        PushManager.register(context, appId, appKey)
    }
}
