/*
 * Each property reads and writes the default MMKV instance directly, under a key equal to its
 * name. Values therefore persist across launches and nothing is cached in memory. Unset values
 * read as 0 or as an empty string, never null, because the getters fall back with ?: "".
 */
package com.renbeno.wireless.patient.utils

import com.tencent.mmkv.MMKV

/** The signed-in user, kept in MMKV. */
object Token {
    /**
     * Reads 0 when never stored.
     */
    var userId: Int
        get() = MMKV.defaultMMKV().decodeInt("userId", 0)
        set(value) {
            MMKV.defaultMMKV().encode("userId", value)
        }

    var userAvatar: String
        get() = MMKV.defaultMMKV().decodeString("userAvatar", "") ?: ""
        set(value) {
            MMKV.defaultMMKV().encode("userAvatar", value)
        }

    var locationArea: String
        get() = MMKV.defaultMMKV().decodeString("locationArea", "") ?: ""
        set(value) {
            MMKV.defaultMMKV().encode("locationArea", value)
        }

    /** The user's IM account, which IM.init signs in. */
    var imId: String
        get() = MMKV.defaultMMKV().decodeString("imId", "") ?: ""
        set(value) {
            MMKV.defaultMMKV().encode("imId", value)
        }

    /**
     * Stored and read the same way as imId.
     */
    var imPassword: String
        get() = MMKV.defaultMMKV().decodeString("imPassword", "") ?: ""
        set(value) {
            MMKV.defaultMMKV().encode("imPassword", value)
        }
}
