/*
 * Shows a centered prompt with a transparent backing that asks the user to finish real-name
 * verification and offers two exits. Cancel runs the caller's callback and then closes. Confirm
 * opens VerifiedNameCardActivity and closes without running the callback. The protocol text in the
 * layout is hidden.
 */
package com.renbeno.wireless.patient.mvp.ui.popupwindow

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView

import com.blankj.utilcode.util.ScreenUtils
import com.lxj.xpopup.core.CenterPopupView
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.mvp.ui.user.VerifiedNameCardActivity

class VerifiedPopup : CenterPopupView {

    /**
     * Defaults to a no-op, so cancel still works when the one-argument constructor is used.
     */
    private var mCallBack: () -> Unit = {}

    constructor(context: Context) : super(context)

    constructor(context: Context, callBack: () -> Unit) : this(context) {
        this.mCallBack = callBack
    }

    override fun getMaxWidth(): Int {
        val width: Int = ScreenUtils.getAppScreenWidth()
        // Integer arithmetic caps the popup at three quarters of the app width; for example, 1080
        // px gives 810.
        return width * 3 / 4
    }

    /**
     * ColorDrawable(0) is fully transparent, so the layout itself supplies the visible card.
     */
    override fun getBackground(): Drawable = ColorDrawable(0)

    override fun onCreate() {
        super.onCreate()
        val title = findViewById<TextView>(R.id.tv_verified_title)

        val tvCancel = findViewById<TextView>(com.renbeno.R.id.tv_cancel)
        tvCancel.setOnClickListener {
            mCallBack()
            dismiss()
        }
        tvCancel.visibility = View.VISIBLE
        title.text = "您的资料尚未完善，\n建议您先完成实名认证，信息将严格对外保密。"

        val tvConfirm = findViewById<TextView>(com.renbeno.R.id.tv_confirm)
        tvConfirm.setOnClickListener {
            VerifiedNameCardActivity.actionVerifiedName(context)
            dismiss()
        }
        val textProtocol = findViewById<TextView>(R.id.textProtocol)
        textProtocol.visibility = View.GONE
    }

    override fun getImplLayoutId(): Int = R.layout.layout_verified_popup
}
