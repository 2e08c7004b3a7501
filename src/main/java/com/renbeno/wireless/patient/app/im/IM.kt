/*
 * Initialises the IM client, then signs in the stored IM account when one exists. The login result
 * arrives asynchronously; only failures are acted on, by logging them.
 */
package com.renbeno.wireless.patient.app.im

import android.content.Context
import com.hyphenate.chat.EMCallBack
import com.hyphenate.chat.EMClient
import com.renbeno.wireless.patient.utils.Token
import timber.log.Timber

/**
 * 环信IM: sets up the IM client and signs in the stored user (Token), if there is one.
 */
object IM {

    fun init(context: Context) {
        EMClient.getInstance().init(context)
        // With no stored IM id the client is initialised but not signed in.
        if (Token.imId.isEmpty()) return
        EMClient.getInstance().login(Token.imId, Token.imPassword, object : EMCallBack {
            override fun onSuccess() {
            }

            // Failure is only logged; no retry happens here.
            override fun onError(code: Int, error: String?) {
                Timber.e("IM login failed: $code $error")
            }

            override fun onProgress(progress: Int, status: String?) {
            }
        })
    }
}
