/*
 * Fills in the OPPO push config's app key and secret when UnionPush applies it.
 */
package com.renbeno.wireless.patient.app

import com.renbeno.push.platform.oppo.OppoConfig

internal object OppoConfigInit : (OppoConfig) -> Unit {
    override fun invoke(config: OppoConfig) {
        config.appKey = "YOUR_OPPO_APP_KEY"
        config.appSecret = "YOUR_OPPO_APP_SECRET"
    }
}
