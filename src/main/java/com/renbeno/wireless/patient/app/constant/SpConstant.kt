/*
 * Reads and writes per-order boolean flags in the default MMKV store, under keys prefixed
 * "startService_".
 */
package com.renbeno.wireless.patient.app.constant

import com.tencent.mmkv.MMKV

/**
 * 本地标记 (MMKV)
 */
object SpConstant {
    /** 是否已开启过服务, key 为 "<会话或会籍>_<订单号>" */
    fun getStartService(key: String): Boolean = MMKV.defaultMMKV().getBoolean("startService_$key", false)

    /**
     * Writes under the same prefixed key that getStartService reads; an unset key reads as false.
     */
    fun putStartService(key: String, value: Boolean) {
        MMKV.defaultMMKV().putBoolean("startService_$key", value)
    }
}
