/*
 * A centered dialog that shows an avatar, and a reference price and a frozen amount as hints,
 * above an input field for an amount. Confirm parses the input as a Double, hands it to the
 * callback and then closes the dialog.
 */
package com.renbeno.wireless.patient.mvp.ui.popupwindow

import android.content.Context
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.utils.ImageLoaderUtil

/**
 * 输入分配给队友的金额 (参考价与冻结金额作提示); 确定后回调金额
 */
class InputAmountPopup(
    context: Context,
    private val avatar: String,
    private val referencePrice: Double,
    private val freezeAmount: Double,
    private val callback: (Double) -> Unit
) : CenterPopupView(context) {

    override fun getImplLayoutId() = R.layout.layout_input_amount_popup

    override fun onCreate() {
        super.onCreate()
        ImageLoaderUtil.loadCircleImg(context, findViewById<ImageView>(R.id.iv_amount_avatar), avatar)
        // The Doubles print with Kotlin's default toString, so 12.5 shows as ¥12.5 and 12.0 as
        // ¥12.0.
        findViewById<TextView>(R.id.tv_amount_price).text = "参考价 ¥$referencePrice"
        findViewById<TextView>(R.id.tv_amount_freeze).text = "冻结金额 ¥$freezeAmount"
        findViewById<TextView>(R.id.tv_amount_confirm).setOnClickListener {
            // Input that does not parse as a number, including an empty field, returns from the
            // listener. The dialog then stays open and the callback is not called. Any parsed
            // value, 0 included, is passed on.
            val amount = findViewById<EditText>(R.id.et_amount).text.toString().toDoubleOrNull() ?: return@setOnClickListener
            callback(amount)
            dismiss()
        }
    }
}
