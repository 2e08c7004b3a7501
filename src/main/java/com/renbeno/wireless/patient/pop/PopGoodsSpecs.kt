/*
 * A bottom popup that rebuilds its spec radio buttons from act.mGoodsDetailBean on every show. It
 * prices the checked spec and tracks the chosen amount in number. The amount view is capped by the
 * checked spec's stock. Confirm either adds to the cart through the activity's view model or opens
 * ConfirmOrderAct, depending on act.goodDealType, and then dismisses the popup.
 */
package com.renbeno.wireless.patient.pop

import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.BottomPopupView
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.mvp.ui.goods.GoodsDetailAct
import com.renbeno.wireless.patient.mvp.ui.goods_order.ConfirmOrderAct
import com.renbeno.wireless.patient.widget.AmountView

/**
 * Picks a spec and an amount of the goods shown, then adds them to the cart (goodDealType 1) or
 * buys them (2). Filled from the goods on every show, so a reload is picked up.
 */
class PopGoodsSpecs(private val act: GoodsDetailAct) : BottomPopupView(act) {
    /**
     * The amount to order. It is reset to 1 on every spec change and then follows AmountView.
     */
    private var number = 1

    override fun getImplLayoutId() = R.layout.pop_goods_specs

    override fun show(): BasePopupView {
        super.show()
        // With no goods loaded, the popup shows with its views unfilled.
        val goods = act.mGoodsDetailBean ?: return this
        val amountView = findViewById<AmountView>(R.id.amountView)
        val group = findViewById<RadioGroup>(R.id.rgSpecs)
        // The listener is detached before the rebuild so that changes to the group during it reach
        // no listener.
        group.setOnCheckedChangeListener(null)
        group.removeAllViews()
        goods.specs.forEach {
            // Each button's id is its spec's id, so checkedRadioButtonId is the spec id. For
            // example, spec "A" with stock 3 reads "A（库存3）". Specs with no stock are disabled.
            group.addView(RadioButton(context).apply { id = it.id; text = "${it.name}（库存${it.stock}）"; isEnabled = it.stock > 0 })
        }
        group.setOnCheckedChangeListener { _, id ->
            val spec = goods.specs.first { it.id == id }
            // Uses the VIP price when act.is_vip == 1.
            findViewById<TextView>(R.id.tvSpecPrice).text = "¥${if (act.is_vip == 1) spec.vip_price else spec.price}"
            number = 1
            // Caps the amount at this spec's stock and starts over at 1.
            amountView.setGoodsStorage(spec.stock)
            amountView.setAmount(1)
        }
        // Preselects the first spec in stock. If every spec has stock 0, nothing is checked and
        // confirm does nothing.
        goods.specs.firstOrNull { it.stock > 0 }?.let { group.check(it.id) }
        amountView.setOnAmountChangeListener(object : AmountView.OnAmountChangeListener {
            override fun onAmountChange(view: View, amount: Int) {
                number = amount
            }
        })
        val confirm = findViewById<TextView>(R.id.tvConfirm)
        confirm.text = if (act.goodDealType == 1) "加入购物车" else "立即购买"
        confirm.setOnClickListener {
            val specId = group.checkedRadioButtonId
            // NO_ID means no spec is checked, so confirm neither orders nor closes.
            if (specId == View.NO_ID) return@setOnClickListener
            if (act.goodDealType == 1) act.viewModel.cartAdd(goods.id, specId, number)
            else ConfirmOrderAct.start(act, goods.id, specId, number)
            // Dismisses after either action.
            dismiss()
        }
        return this
    }
}
