/*
 * Shows a centred dialog with a title, an editable invitation text filled with default wording,
 * and cancel and send buttons. The secondary constructor stores the texts and the callback, and
 * onCreate copies them into the inflated views. onClick reads the edited text back and hands it to
 * the callback, then closes the dialog. Empty text shows a toast and leaves the dialog open.
 */
package com.renbeno.wireless.patient.mvp.ui.popupwindow

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.blankj.utilcode.util.ScreenUtils
import com.lxj.xpopup.core.CenterPopupView
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.utils.showCenterToast

/**
 * 居中显示的邀请队友弹窗
 */
class InviteTeamPop(context: Context) : CenterPopupView(context), View.OnClickListener {

    /**
     * Defaults to a no-op, so a popup built with only a context just closes on send.
     */
    private var mCallBack: (String) -> Unit = {}
    private var title: String = "邀请队友"
    private var content: String = "真诚邀请您加入我的医生团队"
    private var buttonText: String = "发送邀请"

    constructor(context: Context,
                title: String = "邀请队友",
                content: String = "真诚邀请您加入我的医生团队",
                buttonText: String = "发送邀请",
                callBack: (String) -> Unit) : this(context) {
        mCallBack = callBack
        this.title = title
        this.content = content
        this.buttonText = buttonText
    }

    override fun getImplLayoutId(): Int = R.layout.layout_invite_team_popup

    override fun getMaxWidth(): Int {
        // Caps the dialog at four fifths of the screen width: a 1080 px screen gives 864 px.
        return ScreenUtils.getScreenWidth()*4/5
    }

    /**
     * The title, content and button text set by the constructor only reach the views here.
     */
    override fun onCreate() {
        super.onCreate()
        val tvTitle : TextView = findViewById(R.id.tv_invite_title)
        tvTitle.text = title
        val etContent :EditText = findViewById(R.id.ed_invite_content)
        etContent.setText(content)
        val tvSend :TextView = findViewById(R.id.tv_send_invite)
        tvSend.text = buttonText
        findViewById<TextView>(R.id.tv_cancel_invite).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_send_invite).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.tv_cancel_invite->{

            }
            R.id.tv_send_invite->{
                val editText: EditText = findViewById(R.id.ed_invite_content)
                if(TextUtils.isEmpty(editText.text.toString())){
                    "内容不能为空!".showCenterToast()
                    // Returning skips the dismiss below, so the user can fix the text.
                    return
                }
                // The callback gets the invitation as edited.
                mCallBack.invoke(editText.text.toString())
            }
        }
        // Reached by cancel, by a send with text, and by any other clicked id.
        dismiss()
    }
}
