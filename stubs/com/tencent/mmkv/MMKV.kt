// Stand-in for MMKV (served only as a native library): the key-value store on SharedPreferences.
package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences

/**
 * Values go to the SharedPreferences file mmkv.default in this stub, unlike MMKV, which keeps its
 * own memory-mapped files.
 */
class MMKV private constructor(private val prefs: SharedPreferences) {
    fun getBoolean(key: String, defValue: Boolean): Boolean = prefs.getBoolean(key, defValue)

    fun putBoolean(key: String, value: Boolean): MMKV = apply { prefs.edit().putBoolean(key, value).commit() }

    fun encode(key: String, value: Int): Boolean = prefs.edit().putInt(key, value).commit()

    fun encode(key: String, value: String?): Boolean = prefs.edit().putString(key, value).commit()

    fun decodeInt(key: String, defaultValue: Int = 0): Int = prefs.getInt(key, defaultValue)

    fun decodeString(key: String, defaultValue: String? = null): String? = prefs.getString(key, defaultValue)

    companion object {
        private var context: Context? = null

        @JvmStatic
        fun initialize(context: Context) {
            this.context = context.applicationContext
        }

        @JvmStatic
        fun defaultMMKV(): MMKV = MMKV(checkNotNull(context) { "You should Call MMKV.initialize() first." }
            .getSharedPreferences("mmkv.default", Context.MODE_PRIVATE))
    }
}
