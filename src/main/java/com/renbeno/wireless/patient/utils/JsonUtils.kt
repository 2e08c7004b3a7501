/*
 * Serializes any object to JSON with a new default Gson on each call.
 */
package com.renbeno.wireless.patient.utils

import com.google.gson.Gson

object JsonUtils {
    fun objectToJson(obj: Any): String = Gson().toJson(obj)
}
