/*
 * Bottom sheet for typing a reply. It raises the soft keyboard when created, checks the text
 * length when the send icon is tapped, and hands valid text to the caller's callback before
 * closing. The keyboard is hidden again in onDismiss, before the superclass teardown runs.
 */
package com.renbeno.wireless.patient.mvp.ui.popupwindow

import android.content.Context
import android.text.TextUtils
import android.widget.EditText
import android.widget.ImageView

import com.blankj.utilcode.util.KeyboardUtils
import com.lxj.xpopup.core.BottomPopupView
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.utils.showCenterToast

class VoteReplayPopupView(context: Context) : BottomPopupView(context) {

    private var mCallBack: (String) -> Unit = {}

    constructor(context: Context, callBack: (String) -> Unit) : this(context) {
        this.mCallBack = callBack
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_vote_replay_popup
    }

    override fun onDismiss() {
        KeyboardUtils.hideSoftInput(this)
        super.onDismiss()
    }

    override fun onCreate() {
        super.onCreate()
        val edReplay = findViewById<EditText>(R.id.ed_replay)
        val ivVoteCommit = findViewById<ImageView>(R.id.iv_vote_commit)
        KeyboardUtils.showSoftInput(this)

        ivVoteCommit.setOnClickListener {
            val replayStr = edReplay.text.toString()
            // The range is inclusive: 5 characters show the toast and keep the sheet open, 6 or
            // 127 pass, and 128 fails.
            if (TextUtils.isEmpty(replayStr) || !(6..127).contains(replayStr.length)) {
                showCenterToast("回复字数必须在6到127之间")
                return@setOnClickListener
            }
            mCallBack.invoke(replayStr)
            dismiss()
        }
    }
}
