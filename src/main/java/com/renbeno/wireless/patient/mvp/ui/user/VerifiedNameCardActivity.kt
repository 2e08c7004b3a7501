/*
 * Shows only the shared toolbar layout, titled 实名认证, with a back button that finishes the
 * activity. actionVerifiedName starts it with no extras.
 */
package com.renbeno.wireless.patient.mvp.ui.user

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.renbeno.wireless.patient.R

/**
 * 实名认证
 */
class VerifiedNameCardActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The toolbar layout is the whole content view. The screen has nothing else.
        setContentView(R.layout.layout_tool_bar)
        findViewById<TextView>(R.id.tv_toolbar_title).text = "实名认证"
        findViewById<View>(R.id.iv_toolbar_back).setOnClickListener { finish() }
    }

    companion object {
        fun actionVerifiedName(context: Context) {
            context.startActivity(Intent(context, VerifiedNameCardActivity::class.java))
        }
    }
}
