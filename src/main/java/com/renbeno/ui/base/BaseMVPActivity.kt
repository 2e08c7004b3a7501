/*
 * A base MVP activity that drives setup in a fixed order within onCreate: status bar colour,
 * layout, presenter, initView, then initData. The presenter therefore exists before both initView
 * and initData. The loading and message callbacks of IView do nothing by default, and the
 * presenter's onDestroy runs when the activity is destroyed.
 */
package com.renbeno.ui.base

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import me.jessyan.art.mvp.IPresenter
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message

/**
 * MVP screen: content from [getLayoutId], then the presenter, [initView] and [initData], all
 * inside onCreate.
 */
abstract class BaseMVPActivity<P : IPresenter?> : AppCompatActivity(), IView {
    @JvmField
    protected var mPresenter: P? = null

    abstract fun obtainPresenter(): P

    abstract fun initView(savedInstanceState: Bundle?, contentView: View)

    abstract fun initData(savedInstanceState: Bundle?)

    abstract fun getLayoutId(): Int

    open fun getStatusBarColor(): Int = Color.WHITE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = getStatusBarColor()
        setContentView(getLayoutId())
        mPresenter = obtainPresenter()
        // The content frame's first child is the root of the layout set just above, which is
        // passed to initView.
        initView(savedInstanceState, findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        initData(savedInstanceState)
    }

    override fun showLoading() {}

    override fun hideLoading() {}

    override fun handleMessage(message: Message) {}

    override fun onDestroy() {
        super.onDestroy()
        // Null-safe, since obtainPresenter may return null for P types that allow it.
        mPresenter?.onDestroy()
    }
}
