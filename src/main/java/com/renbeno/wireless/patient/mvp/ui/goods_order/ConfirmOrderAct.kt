/*
 * Confirms an order and pays for it. The HashMap in the "order" extra describes what to buy,
 * either goodsId, specId and number or a comma-joined cartIds. It is sent to orderConfirm to fetch
 * the addresses, sellers and amount. The user may pick another address from the addresses list.
 * Submitting adds addressId and payType to the map, calls orderSubmit, hands the answered order
 * number and amount to Billing.pay, and reports a completed payment through orderPaid. The
 * activity finishes only when that last call succeeds.
 */
package com.renbeno.wireless.patient.mvp.ui.goods_order

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import billing.Billing
import com.lxj.xpopup.XPopup
import com.renbeno.core.extensions.toast
import com.renbeno.core.extensions.viewModels
import com.renbeno.service.api.Result
import com.renbeno.service.api.failed
import com.renbeno.ui.base.BaseActivity
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.adapter.ComfimOrderAdapter
import com.renbeno.wireless.patient.mvp.ui.goods.GoodsViewModel

/**
 * 确认订单: the order laid out by ComfimOrderAdapter; the address row picks another address; the
 * submit makes the order and pays it with the payment chosen.
 */
class ConfirmOrderAct : BaseActivity() {
    val viewModel: GoodsViewModel by viewModels()
    private val mOrderAdapter by lazy { ComfimOrderAdapter() }
    /**
     * Set from the intent in onCreate and never changed; the extra values added at submit go into
     * a new map.
     */
    private lateinit var order: HashMap<String, String>
    /**
     * 0 means no address chosen and blocks submitting; it is set from the confirmed order's
     * address or from a pick in the address popup.
     */
    private var addressId = 0

    override fun getLayoutId() = R.layout.activity_confirm_order

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        order = intent.getSerializableExtra("order") as HashMap<String, String>
        findViewById<View>(R.id.ivBack).setOnClickListener { finish() }
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mOrderAdapter
        }
        // Only a tap on the address row (layout_root) loads the address list; its answer opens the
        // picker below.
        mOrderAdapter.setOnItemChildClickListener { _, view, _ -> if (view.id == R.id.layout_root) viewModel.addresses() }
        viewModel.orderConfirm.observe(this) {
            if (it is Result.Success && it.data != null) {
                addressId = it.data.address?.id ?: 0
                mOrderAdapter.addDataOrder(it.data)
                // For example, money 12.5 shows as "实付：¥12.50".
                findViewById<TextView>(R.id.tvMoney).text = "实付：¥%.2f".format(it.data.money)
            }
            it.failed { e -> toast(e.message) }
        }
        viewModel.addresses.observe(this) {
            if (it is Result.Success && it.data != null) {
                val list = it.data
                // Each address becomes one line: name, mobile, then address and address_detail
                // joined with no space; the picked index maps back to the same list entry.
                XPopup.Builder(this).asAttachList(list.map { address -> "${address.name} ${address.mobile} ${address.address}${address.address_detail}" }.toTypedArray(), null) { index, _ ->
                    addressId = list[index].id
                    mOrderAdapter.addAddressData(list[index])
                }.show()
            }
            it.failed { e -> toast(e.message) }
        }
        findViewById<View>(R.id.tvSubmit).setOnClickListener {
            if (addressId == 0) return@setOnClickListener toast("请选择收货地址")
            // Assumes the adapter's last row carries the PayType.
            val payType = mOrderAdapter.data.last().data as PayType
            // payType is "2" when the checked button is rbCard, otherwise "1", which includes the
            // 0 that PayType holds before any choice.
            viewModel.orderSubmit(order + mapOf("addressId" to "$addressId", "payType" to if (payType.type == R.id.rbCard) "2" else "1"))
        }
        viewModel.orderSubmit.observe(this) {
            if (it is Result.Success && it.data != null) {
                val paying = it.data
                // The order number goes to Billing as a string, but the Long is kept for
                // orderPaid; a payment that does not complete only shows a toast and leaves the
                // order unpaid.
                Billing.pay(paying.orderNumber.toString(), paying.amount) { paid ->
                    if (paid) viewModel.orderPaid(paying.orderNumber) else toast("支付未完成")
                }
            }
            it.failed { e -> toast(e.message) }
        }
        viewModel.orderPaid.observe(this) {
            if (it is Result.Success) {
                toast("支付成功")
                finish()
            }
            it.failed { e -> toast(e.message) }
        }
        // Requested after every observer is attached, so the first answer is never missed.
        viewModel.orderConfirm(order)
    }

    companion object {
        /** Buys [number] of the goods in the spec. */
        fun start(context: Context, goodsId: Int, specId: Int, number: Int) =
            start(context, hashMapOf("goodsId" to "$goodsId", "specId" to "$specId", "number" to "$number"))

        /** Buys the cart rows. */
        fun startFromCart(context: Context, cartIds: List<Int>) = start(context, hashMapOf("cartIds" to cartIds.joinToString(",")))

        /**
         * The map is passed as a Serializable extra and read back in onCreate with an unchecked
         * cast.
         */
        private fun start(context: Context, order: HashMap<String, String>) {
            context.startActivity(Intent(context, ConfirmOrderAct::class.java).putExtra("order", order))
        }
    }
}
