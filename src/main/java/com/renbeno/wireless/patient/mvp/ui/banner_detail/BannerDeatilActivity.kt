/*
 * Displays HTML passed in an intent extra inside the web view that the base activity supplies.
 * start packs the id and content into the intent, the base class hosts its view in the
 * fl_web_container frame, and initData writes the content straight into mBridgeWebView.
 */
package com.renbeno.wireless.patient.mvp.ui.banner_detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout

import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.mvp.ui.activity.BaseWebActivity

/**
 * 横幅详情: the banner's rich-text content shown in the web view.
 */
class BannerDeatilActivity : BaseWebActivity() {

    override fun getParentView(): ViewGroup = findViewById<FrameLayout>(R.id.fl_web_container)

    override fun getUrl(): String = "about:blank"

    override fun initData(savedInstanceState: Bundle?) {
        // A missing content extra loads an empty page. The null base URL leaves relative links in
        // the HTML with nothing to resolve against.
        mBridgeWebView.loadDataWithBaseURL(null, intent.getStringExtra(KEY_CONTENT) ?: "", "text/html", "UTF-8", null)
    }

    override fun getLayoutId(): Int = R.layout.activity_base_web

    companion object {
        private const val KEY_ID = "id"
        private const val KEY_CONTENT = "content"

        fun start(activity: Context, id: String, content: String?) {
            activity.startActivity(Intent(activity, BannerDeatilActivity::class.java).putExtra(KEY_ID, id).putExtra(KEY_CONTENT, content))
        }
    }
}
