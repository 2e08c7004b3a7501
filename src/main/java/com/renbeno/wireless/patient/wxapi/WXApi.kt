/*
 * Wraps one IWXAPI, which is created and registered with the app id on first use and kept in the
 * companion. sendRequest decides success on the calling thread and then hands either the success
 * callback or a toast to the main looper.
 */
package com.renbeno.wireless.patient.wxapi

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.renbeno.core.extensions.toast
import com.renbeno.wireless.patient.R
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/** The app's WeChat API, registered once with the app id. Results are reported on the main thread. */
class WXApi private constructor(private val context: Context, private val api: IWXAPI) {

    /** Sends [req] to WeChat; without WeChat installed, or when WeChat refuses it, reports the failure. */
    fun sendRequest(req: BaseReq, onSuccess: () -> Unit) {
        // The && skips sendReq when WeChat is not installed, and a false from sendReq also counts
        // as failure.
        val sent = api.isWXAppInstalled && api.sendReq(req)
        // The result is posted even from the main thread, so onSuccess never runs inside
        // sendRequest itself.
        Handler(Looper.getMainLooper()).post {
            if (sent) onSuccess() else context.toast("分享失败，请先安装微信")
        }
    }

    companion object {
        private var shared: WXApi? = null

        /**
         * Keeps only the application context, so the shared instance holds no Activity.
         */
        fun getSharedWXApi(context: Context): WXApi = shared ?: context.applicationContext.let {
            val appId = it.getString(R.string.wx_app_id)
            val api = WXAPIFactory.createWXAPI(it, appId, true)
            api.registerApp(appId)
            WXApi(it, api).also { wx -> shared = wx }
        }
    }
}
