/*
 * A dialog built only through its Builder: message and content are read once, in init, while the
 * confirm action is read from the builder when confirm is tapped.
 */
package com.renbeno.wireless.patient.mvp.ui.activity

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import com.renbeno.wireless.patient.R

/** A message, an optional content line, and cancel/confirm. */
class InfoDialog private constructor(builder: Builder) : Dialog(builder.context) {
    init {
        setContentView(R.layout.dialog_info)
        findViewById<TextView>(R.id.tv_info_message).text = builder.message
        findViewById<TextView>(R.id.tv_info_content).apply {
            text = builder.content
            // An empty content, the builder's default, hides the line entirely.
            visibility = if (builder.content.isEmpty()) View.GONE else View.VISIBLE
        }
        findViewById<View>(R.id.tv_info_cancel).setOnClickListener { dismiss() }
        findViewById<View>(R.id.tv_info_confirm).setOnClickListener {
            // Dismissed before the action runs; both buttons close the dialog.
            dismiss()
            builder.confirmListener()
        }
    }

    class Builder(internal val context: Context) {
        internal var message = ""
        internal var content = ""
        internal var confirmListener: () -> Unit = {}

        /**
         * Setters return the builder through apply so calls chain.
         */
        fun setMessage(message: String) = apply { this.message = message }

        fun setContent(content: String) = apply { this.content = content }

        fun setConfirmListener(listener: () -> Unit) = apply { confirmListener = listener }

        fun build() = InfoDialog(this)
    }
}
