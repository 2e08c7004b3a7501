/*
 * Supplies BaseWebActivity with a container and a URL. actionWeb stores the URL under KEY_URL,
 * getUrl reads it back, and getParentView returns fl_web_container in activity_base_web as the
 * page's host view.
 */
package com.renbeno.wireless.patient.mvp.ui.web

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout

import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.mvp.ui.activity.BaseWebActivity

/**
 * A web page by its full URL (the chat banners' h5 links).
 */
class CustomWebActivity : BaseWebActivity() {

    override fun getParentView(): ViewGroup = findViewById<FrameLayout>(R.id.fl_web_container)

    /**
     * Returns an empty string when the activity was started without the extra.
     */
    override fun getUrl(): String = intent.getStringExtra(KEY_URL) ?: ""

    /**
     * Left empty: this activity has nothing to load besides the URL.
     */
    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun getLayoutId(): Int = R.layout.activity_base_web

    companion object {
        private const val KEY_URL = "url"

        fun actionWeb(activity: Context, url: String) {
            activity.startActivity(Intent(activity, CustomWebActivity::class.java).putExtra(KEY_URL, url))
        }
    }
}
