/*
 * Runs the membership purchase as three chained requests on GoodsViewModel. The offer is loaded on
 * create, tapping buy creates an order for it, and a successful Billing payment reports that order
 * as paid. Each step's LiveData observer starts the next step, and the failed branch of every step
 * shows the exception's message as a toast.
 */
package com.renbeno.wireless.patient.mvp.ui.buy_member

import android.os.Bundle
import android.view.View
import android.widget.TextView
import billing.Billing
import com.renbeno.core.extensions.toast
import com.renbeno.core.extensions.viewModels
import com.renbeno.service.api.Result
import com.renbeno.service.api.failed
import com.renbeno.ui.base.BaseActivity
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.mvp.ui.goods.GoodsViewModel

/**
 * 开通会员: shows the membership offer; buying makes an order and pays it. A paid order makes the
 * user a member and returns RESULT_OK to the caller (request code 17).
 */
class BuyMemberAct : BaseActivity() {
    val viewModel: GoodsViewModel by viewModels()
    /**
     * Stays null until the offer loads, so taps on buy before then do nothing.
     */
    private var offer: MemberOffer? = null

    override fun getLayoutId() = R.layout.activity_buy_member

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val payState = findViewById<TextView>(R.id.tvPayState)
        findViewById<View>(R.id.ivBack).setOnClickListener { finish() }
        findViewById<View>(R.id.tvBuy).setOnClickListener { offer?.let { viewModel.memberOrder(it.id) } }
        viewModel.memberOffer.observe(this) {
            if (it is Result.Success && it.data != null) {
                offer = it.data
                findViewById<TextView>(R.id.tvOfferTitle).text = it.data.title
                // For price 98.0 and 30 days this reads "¥98.0 / 30天", since a Double prints with
                // its decimal.
                findViewById<TextView>(R.id.tvOfferPrice).text = "¥${it.data.price} / ${it.data.days}天"
                findViewById<TextView>(R.id.tvOfferDesc).text = it.data.description
            }
            it.failed { e -> toast(e.message) }
        }
        viewModel.memberOrder.observe(this) {
            if (it is Result.Success && it.data != null) {
                val order = it.data
                // The order number goes to Billing as text, but memberPaid gets the original Long.
                // When paid is false, only the state label and a toast change and no request is
                // made.
                Billing.pay(order.orderNumber.toString(), order.amount) { paid ->
                    if (paid) viewModel.memberPaid(order.orderNumber) else {
                        payState.text = "支付未完成"
                        toast("支付未完成")
                    }
                }
            }
            it.failed { e -> toast(e.message) }
        }
        viewModel.memberPaid.observe(this) {
            if (it is Result.Success) {
                toast("开通成功")
                // RESULT_OK is set before finish so the caller's result handler sees the
                // membership as bought.
                setResult(RESULT_OK)
                finish()
            }
            it.failed { e -> toast(e.message) }
        }
        viewModel.memberOffer()
    }
}
