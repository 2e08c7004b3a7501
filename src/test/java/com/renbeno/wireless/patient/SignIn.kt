/*
 * Fills Token with the user's id, IM id and a fixed IM password, and only then calls IM.init with
 * the Robolectric application.
 */
package com.renbeno.wireless.patient

import com.renbeno.wireless.patient.app.im.IM
import com.renbeno.wireless.patient.utils.Token
import org.robolectric.RuntimeEnvironment

/** Signs [userId] in, as a sign-in would: the app's Token, and a fresh IM client signed in as [imId]. */
fun signIn(userId: Int = 1001, imId: String = "im$userId") {
    Token.userId = userId
    Token.imId = imId
    Token.imPassword = "pw"
    IM.init(RuntimeEnvironment.getApplication())
}
