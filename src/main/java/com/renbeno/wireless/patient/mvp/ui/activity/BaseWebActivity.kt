/*
 * Puts a bridge web view in each web screen and pairs it with a WebPresenter; the view exists from
 * initView until onDestroy.
 */
package com.renbeno.wireless.patient.mvp.ui.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import com.github.lzyzsd.jsbridge.BridgeWebView
import com.renbeno.ui.base.BaseMVPActivity
import com.renbeno.wireless.patient.mvp.contract.WebContract
import com.renbeno.wireless.patient.mvp.presenter.WebPresenter

import me.jessyan.art.utils.ArtUtils

/**
 * A web page: the bridge web view is added to [getParentView] and loads [getUrl]; subclasses
 * register the page's handlers on [mBridgeWebView].
 */
abstract class BaseWebActivity : BaseMVPActivity<WebPresenter>(), WebContract.View {
    /**
     * Assigned only in initView, so subclasses must not touch it before that runs.
     */
    protected lateinit var mBridgeWebView: BridgeWebView

    abstract fun getParentView(): ViewGroup

    abstract fun getUrl(): String

    override fun initView(savedInstanceState: Bundle?, contentView: View) {
        mBridgeWebView = BridgeWebView(this)
        // Added before loadUrl so the page loads into a view already in the layout; getParentView
        // must find its container by then.
        getParentView().addView(mBridgeWebView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        mBridgeWebView.loadUrl(getUrl())
    }

    override fun obtainPresenter(): WebPresenter {
        return WebPresenter(ArtUtils.obtainAppComponentFromContext(this), this)
    }

    override fun showMessage(message: String) {
        ArtUtils.snackbarText(message)
    }

    override fun onDestroy() {
        mBridgeWebView.destroy()
        super.onDestroy()
    }
}
