/*
 * The shopping cart screen shows a list of sellers, each followed by its cart rows, and below it a
 * two-column grid of suggested goods; both are filled from one cart answer of GoodsViewModel.
 * Selection lives in the isSelect flags of the CartUser and CartIndexBean objects that the adapter
 * holds. Every change goes through showTotal, which works out the seller marks, the select-all
 * mark, the total and the settle count from the row flags and then redraws the list. Amount, spec
 * and delete changes are sent to the server while the list changes locally, and a refused change
 * reloads the whole cart.
 */
package com.renbeno.wireless.patient.mvp.ui.shopping_car

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.lxj.xpopup.XPopup
import com.renbeno.core.extensions.toast
import com.renbeno.core.extensions.viewModels
import com.renbeno.core.widget.recyclerview.baseAdapter
import com.renbeno.service.api.Result
import com.renbeno.service.api.failed
import com.renbeno.ui.base.BaseActivity
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.mvp.ui.goods.GoodsViewModel
import com.renbeno.wireless.patient.mvp.ui.goods_order.ConfirmOrderAct
import com.renbeno.wireless.patient.mvp.ui.specials.SpecialActivity

/**
 * 购物车: the cart by seller, select rows or whole sellers, change amount or spec, delete; the
 * total counts the selected rows.
 */
class ShoppingCarAct : BaseActivity() {
    val viewModel: GoodsViewModel by viewModels()
    private val mShoppingCarAdapter by lazy { ShoppingCarAdapter(this) }
    private val mOtherGoodAdapter by lazy { baseAdapter(R.layout.item_shopping_car_other, ShoppingCarOtherGoodBinder(this)) }

    override fun getLayoutId() = R.layout.activity_shopping_car

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<View>(R.id.ivBack).setOnClickListener { finish() }
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mShoppingCarAdapter
            isNestedScrollingEnabled = false
        }
        findViewById<RecyclerView>(R.id.recyclerViewOther).apply {
            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            adapter = mOtherGoodAdapter
            isNestedScrollingEnabled = false
        }
        // position indexes the flat adapter data, so row is a CartUser for seller views and a
        // CartIndexBean for goods views. The casts rely on each view id being present in only one
        // of the two row layouts.
        mShoppingCarAdapter.setOnItemChildClickListener { _, view, position ->
            val row = mShoppingCarAdapter.data[position].data
            when (view.id) {
                R.id.iv_title_goods -> (row as CartUser).let { user ->
                    user.isSelect = !user.isSelect
                    // Toggling a seller copies its new state to all of its rows. showTotal then
                    // works out the seller mark again from those rows.
                    mShoppingCarAdapter.cartsOf(user).forEach { it.isSelect = user.isSelect }
                }
                // A specialty_id of 0 opens nothing.
                R.id.tv_go -> (row as CartUser).specialty_id.takeIf { it != 0 }?.let { SpecialActivity.start(this, it) }
                R.id.iv_select_goods -> (row as CartIndexBean).isSelect = !row.isSelect
                R.id.tv_delete -> delete(position)
                // The spec menu lists the goods' spec names, and the picked index maps back to the
                // same position in specs.
                R.id.textSpecification -> (row as CartIndexBean).let { cart ->
                    XPopup.Builder(this).atView(view).asAttachList(cart.goods.specs.map { it.name.toString() }.toTypedArray(), null) { index, _ ->
                        cart.spec = cart.goods.specs[index]
                        // The spec is set locally before it is saved. If the server refuses it,
                        // the changed observer reloads the cart and the local change is replaced.
                        viewModel.cartSpec(cart.id, cart.spec.id)
                        showTotal()
                    }.show()
                }
            }
            // showTotal runs after every child click. A spec pick comes later, so it calls
            // showTotal again itself.
            showTotal()
        }
        // A long click finds its row by matching the view's tag against cart ids, not by position.
        mShoppingCarAdapter.setOnItemChildLongClickListener { _, view, _ ->
            delete(mShoppingCarAdapter.data.indexOfFirst { (it.data as? CartIndexBean)?.id == view.tag })
            true
        }
        findViewById<View>(R.id.ivSelectAll).setOnClickListener {
            // The new state is the opposite of the button's selected mark, which showTotal keeps
            // in step with the rows.
            val select = !it.isSelected
            mShoppingCarAdapter.users.forEach { user -> user.isSelect = select }
            mShoppingCarAdapter.carts.forEach { cart -> cart.isSelect = select }
            showTotal()
        }
        findViewById<View>(R.id.tvSettle).setOnClickListener {
            val selected = mShoppingCarAdapter.carts.filter { cart -> cart.isSelect }
            // Only the ids of selected rows go to order confirmation. With none selected, a toast
            // asks the user to choose goods.
            if (selected.isEmpty()) toast("请选择商品") else ConfirmOrderAct.startFromCart(this, selected.map { cart -> cart.id })
        }
        viewModel.cart.observe(this) {
            // Only a successful answer with data refills both lists. An error only shows a toast
            // and leaves the old cart on screen.
            if (it is Result.Success && it.data != null) {
                mShoppingCarAdapter.setCart(it.data.list)
                mOtherGoodAdapter.setNewData(it.data.guess_list)
                showTotal()
            }
            it.failed { e -> toast(e.message) }
        }
        // A change the server refuses is shown and the cart is read again.
        viewModel.changed.observe(this) {
            it.failed { e ->
                toast(e.message)
                viewModel.cart()
            }
        }
        // The first load is requested after all observers are attached.
        viewModel.cart()
    }

    /**
     * position must be a cart row. The delete request is sent and the row removed locally without
     * waiting for the answer.
     */
    private fun delete(position: Int) {
        val cart = mShoppingCarAdapter.data[position].data as CartIndexBean
        viewModel.cartDelete(cart.id)
        mShoppingCarAdapter.remove(position)
        // setCart places a seller row above each cart row, so position - 1 exists. After the
        // removal it holds the row above, and if that is a seller with no rows left, the seller is
        // removed too. Example: deleting cart 1 at position 1 from [seller A, cart 1, seller B]
        // leaves [A, B]. data[0] is then A, and cartsOf(A) is empty, so A is removed as well.
        val above = mShoppingCarAdapter.data[position - 1].data
        if (above is CartUser && mShoppingCarAdapter.cartsOf(above).isEmpty()) mShoppingCarAdapter.remove(position - 1)
    }

    /** Seller and select-all marks follow the rows; the total is the selected rows' price × amount. */
    fun showTotal() {
        // A seller is marked only when all of its rows are. A seller with no rows is marked,
        // because all() is true on an empty list.
        mShoppingCarAdapter.users.forEach { user -> user.isSelect = mShoppingCarAdapter.cartsOf(user).all { it.isSelect } }
        val selected = mShoppingCarAdapter.carts.filter { it.isSelect }
        // An empty cart leaves select-all unmarked, unlike the rule for a seller.
        findViewById<ImageView>(R.id.ivSelectAll).isSelected = mShoppingCarAdapter.carts.isNotEmpty() && mShoppingCarAdapter.carts.all { it.isSelect }
        // Example: selected rows at 9.9 × 2 and 5.0 × 1 give 合计：¥24.80.
        findViewById<TextView>(R.id.tvTotal).text = "合计：¥%.2f".format(selected.sumOf { it.spec.price * it.buy_number })
        // The count is the sum of amounts, not the number of rows, so the example above shows
        // 结算(3).
        findViewById<TextView>(R.id.tvSettle).text = "结算(${selected.sumOf { it.buy_number }})"
        // The whole list is redrawn here, so callers that change flags need no notify of their
        // own.
        mShoppingCarAdapter.notifyDataSetChanged()
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, ShoppingCarAct::class.java))
        }
    }
}
