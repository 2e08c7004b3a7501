/*
 * A base activity that sets its content from getLayoutId right after super.onCreate, so a subclass
 * can find views once its own call to super returns.
 */
package com.renbeno.ui.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/** A screen whose content is [getLayoutId], set in onCreate. */
abstract class BaseActivity : AppCompatActivity() {
    abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getLayoutId runs inside onCreate, so it can't depend on anything the subclass sets later
        // in its own onCreate.
        setContentView(getLayoutId())
    }
}
