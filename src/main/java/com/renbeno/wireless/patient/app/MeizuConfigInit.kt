/*
 * Fills in the Meizu push config's app ID and key when UnionPush applies it.
 */
package com.renbeno.wireless.patient.app

import com.renbeno.push.platform.meizu.MeizuConfig

internal object MeizuConfigInit : (MeizuConfig) -> Unit {
    override fun invoke(config: MeizuConfig) {
        config.appId = "YOUR_MEIZU_APP_ID"
        config.appKey = "YOUR_MEIZU_APP_KEY"
    }
}
