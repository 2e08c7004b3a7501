/*
 * A title bar built from its own inflated layout. The title and the second right-hand text view
 * are exposed directly, while the right area is reached only through its visibility and click
 * setters.
 */
package com.renbeno.wireless.patient.mvp.ui.chat.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.renbeno.wireless.patient.R

/**
 * 聊天页标题栏: 标题 (可点击) 与右侧区域 (默认隐藏)
 */
class ChatTitleBar(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    val titleView: TextView
    val rightTextView2: TextView
    private val rightLayout: View

    init {
        // Inflating with this as root attaches the layout's children here, so the findViewById
        // calls below must come after it.
        View.inflate(context, R.layout.layout_chat_title_bar, this)
        titleView = findViewById(R.id.tv_chat_title)
        rightLayout = findViewById(R.id.fl_chat_right)
        rightTextView2 = findViewById(R.id.tv_chat_right2)
    }

    fun setTitle(title: String) {
        titleView.text = title
    }

    fun setRightLayoutVisibility(visibility: Int) {
        rightLayout.visibility = visibility
    }

    fun setTitleLayoutClickListener(listener: OnClickListener) = titleView.setOnClickListener(listener)

    fun setRightLayoutClickListener(listener: OnClickListener) = rightLayout.setOnClickListener(listener)
}
