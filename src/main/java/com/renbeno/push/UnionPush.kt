/*
 * Builds a list of push configs through the oppo, xiaomi and meizu calls in the init lambda. After
 * that it keeps the one whose manufacturer matches Build.MANUFACTURER and registers it with the
 * app. Registration happens once, during construction, so configs added later never take part.
 */
package com.renbeno.push

import android.app.Application
import android.os.Build
import com.renbeno.push.platform.PushPlatform
import com.renbeno.push.platform.meizu.MeizuConfig
import com.renbeno.push.platform.oppo.OppoConfig
import com.renbeno.push.platform.xiaomi.XiaomiConfig

/**
 * 统一推送: collects the configured makers' push services and registers the one of this device's
 * maker; on other devices [platform] stays null and nothing is registered.
 */
class UnionPush(app: Application, init: UnionPush.() -> Unit) {
    private val platforms = mutableListOf<PushPlatform>()

    var platform: PushPlatform? = null
        private set

    init {
        // Runs the builder first, so every config exists before the match.
        init()
        // The match ignores case, and find keeps the first match, so a maker configured twice uses
        // its first config.
        platform = platforms.find { it.manufacturer.equals(Build.MANUFACTURER, ignoreCase = true) }
        platform?.register(app)
    }

    fun oppo(config: (OppoConfig) -> Unit) {
        // also runs config at once, filling the keys before register can be called.
        platforms += OppoConfig().also(config)
    }

    fun xiaomi(config: (XiaomiConfig) -> Unit) {
        platforms += XiaomiConfig().also(config)
    }

    fun meizu(config: (MeizuConfig) -> Unit) {
        platforms += MeizuConfig().also(config)
    }
}
