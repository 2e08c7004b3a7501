/*
 * Reads the IM account from Token. Every type gives the same stored value.
 */
package com.renbeno.wireless.patient.utils

object InstantMessagingUtil {

    /**
     * The IM user name of the signed-in user as a user of [type] (0 patient, 1 doctor): the account
     * stored at sign-in, which the backend gives each user whatever the type.
     */
    fun getImUserName(type: Int): String = Token.imId
}
