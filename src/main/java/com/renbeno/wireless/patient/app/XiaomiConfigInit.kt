/*
 * Fills in the Xiaomi push config's app ID and key when UnionPush applies it.
 */
package com.renbeno.wireless.patient.app

import com.renbeno.push.platform.xiaomi.XiaomiConfig

internal object XiaomiConfigInit : (XiaomiConfig) -> Unit {
    override fun invoke(config: XiaomiConfig) {
        config.appId = "YOUR_XIAOMI_APP_ID"
        config.appKey = "YOUR_XIAOMI_APP_KEY"
    }
}
