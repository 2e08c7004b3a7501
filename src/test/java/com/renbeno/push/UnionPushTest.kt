/*
 * Checks which platform config UnionPush keeps when built with OPPO, Xiaomi and Meizu settings. It
 * must match the device maker, and be null for a maker not listed.
 */
package com.renbeno.push

import com.renbeno.push.platform.oppo.OppoConfig
import com.renbeno.push.platform.xiaomi.XiaomiConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowBuild

@RunWith(RobolectricTestRunner::class)
class UnionPushTest {

    /**
     * Builds a fresh instance on each call, so each one reads the manufacturer set just before it.
     */
    private fun push() = UnionPush(RuntimeEnvironment.getApplication()) {
        oppo { it.appKey = "oppo-key" }
        xiaomi { it.appId = "mi-id" }
        meizu { it.appId = "meizu-id" }
    }

    @Test
    fun registersThePlatformOfTheDevicesMaker() {
        ShadowBuild.setManufacturer("Xiaomi")
        assertEquals("mi-id", (push().platform as XiaomiConfig).appId)
        // Lower-case "oppo" still matches, as "Xiaomi" in mixed case did.
        ShadowBuild.setManufacturer("oppo")
        assertEquals("oppo-key", (push().platform as OppoConfig).appKey)
        ShadowBuild.setManufacturer("HUAWEI")
        assertNull(push().platform)
    }
}
