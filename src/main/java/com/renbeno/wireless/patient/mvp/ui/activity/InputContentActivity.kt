/*
 * Edits one piece of text and returns it to the caller; nothing is saved here, and the caller gets
 * the text only through the activity result.
 */
package com.renbeno.wireless.patient.mvp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.renbeno.wireless.patient.R

/**
 * 编辑一段文字 ("key_type" 3 用药, 4 注意事项, 5 饮食, 6 康复指导, 7 特别说明), 完成后以
 * 1765 返回 "key_content".
 */
class InputContentActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_input_content)
        val titles = mapOf(3 to "用药说明", 4 to "注意事项", 5 to "饮食建议", 6 to "康复指导", 7 to "特别说明")
        // An unknown or missing key_type finds no title, so the title is set to null.
        findViewById<TextView>(R.id.tv_toolbar_title).text = titles[intent.getIntExtra("key_type", 0)]
        // Back finishes without setResult, so the caller gets RESULT_CANCELED and no content.
        findViewById<View>(R.id.iv_toolbar_back).setOnClickListener { finish() }
        val done = findViewById<TextView>(R.id.tv_toolbar_edit)
        done.text = "完成"
        done.setOnClickListener {
            // Not trimmed; empty text is returned too.
            val content = findViewById<EditText>(R.id.et_input_content).text.toString()
            setResult(1765, Intent().putExtra("key_content", content))
            finish()
        }
    }
}
