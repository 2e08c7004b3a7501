/*
 * Exposes the signed-in user's id by reading Token.userId on every access, so it never holds a
 * stale copy.
 */
package com.renbeno.wireless.patient.app

import com.renbeno.wireless.patient.utils.Token

/** The signed-in user, as the specialty screens name it; the same store as [Token]. */
object CurrentUser {
    val userId: Int
        get() = Token.userId
}
