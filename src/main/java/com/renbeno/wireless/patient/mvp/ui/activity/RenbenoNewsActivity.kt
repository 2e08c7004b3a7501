/*
 * Shows a web page inside the shared web container, picking its address from an optional "url"
 * extra, and asks the presenter to push a count when the launching intent carries a non-empty
 * "taskId".
 */
package com.renbeno.wireless.patient.mvp.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.renbeno.core.extensions.isNotEmpty
import com.renbeno.wireless.patient.R

class RenbenoNewsActivity : BaseWebActivity() {

    private var url = ""

    override fun getParentView(): ViewGroup {
        return findViewById<FrameLayout>(R.id.fl_web_container)
    }

    /**
     * An empty url falls back to the fixed consultation route, a value starting with "http" (https
     * included) is used as given, and anything else is treated as a route appended after "#", so
     * "/news/3" becomes the base address plus "#/news/3".
     */
    override fun getUrl(): String {
        return if (url.isEmpty()) {
            "http://api.medportal.example:9999/#/home/consultation"
        } else if (url.startsWith("http"))
            url
        else "http://api.medportal.example:9999/#$url"
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View) {
        // The extra is stored before super.initView runs, so any getUrl call made during the base
        // setup already sees it.
        url = intent.getStringExtra("url") ?: ""
        super.initView(savedInstanceState, contentView)
        val taskId = intent.getStringExtra("taskId") ?: ""
        if (taskId.isNotEmpty()) {
            mPresenter?.pushCount(taskId)
        }
    }

    companion object {
        /**
         * Only the url is put in the intent, never a taskId, so launches made here never trigger
         * pushCount.
         */
        fun actionNews(context: Context, url: String = "") {
            context.startActivity(Intent(context, RenbenoNewsActivity::class.java).apply {
                putExtra("url", url)
            })
        }
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun getLayoutId(): Int = R.layout.activity_base_web
}
