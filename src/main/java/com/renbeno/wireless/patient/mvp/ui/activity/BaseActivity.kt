/*
 * Splits onCreate into two steps for subclasses: after the base setup, initView always runs before
 * initData, both with the same saved state.
 */
package com.renbeno.wireless.patient.mvp.ui.activity

import android.os.Bundle

abstract class BaseActivity : com.renbeno.ui.base.BaseActivity() {
    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun initData(savedInstanceState: Bundle?)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView(savedInstanceState)
        initData(savedInstanceState)
    }
}
