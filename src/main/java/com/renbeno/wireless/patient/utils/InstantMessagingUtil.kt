package com.renbeno.wireless.patient.utils

object InstantMessagingUtil {

    /**
     * The IM user name of the signed-in user as a user of [type] (0 patient, 1 doctor). The backend
     * names the IM accounts of both types "im" and the user id.
     */
    fun getImUserName(type: Int): String = "im${Token.userId}"
}
