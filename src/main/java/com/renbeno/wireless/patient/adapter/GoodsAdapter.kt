/*
 * Builds the goods detail list on top of BaseAdapter: init registers a binder for each row layout,
 * and list appends rows in a fixed order. The guarantee row joins the guarantee_list with " · ".
 * The guarantee and specialty rows register child clicks that the adapter's item-child listener
 * receives. act is exposed so binders and listeners can reach the screen.
 */
package com.renbeno.wireless.patient.adapter

import com.renbeno.core.widget.recyclerview.BaseAdapter
import com.renbeno.core.widget.recyclerview.addData
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.mvp.ui.goods.Goods
import com.renbeno.wireless.patient.mvp.ui.goods.GoodsDetailAct
import com.renbeno.wireless.patient.mvp.ui.goods.Specialty

/**
 * The goods detail's rows: guarantee, store (or the seller), reviews header, the latest reviews
 * or an empty row.
 */
class GoodsAdapter(val act: GoodsDetailAct) : BaseAdapter() {
    init {
        addItemType<Goods>(R.layout.item_goods_guarantee) {
            setText(R.id.tvExplain, it.guarantee_list.orEmpty().joinToString(" · "))
            addOnClickListener(R.id.tvExplain)
        }
        addItemType<Specialty>(R.layout.item_goods_specialty) {
            GoodsSpecialtyBinder(this, it)
            addOnClickListener(R.id.tvSpecialName)
        }
        // The remaining layouts take ready-made binder values instead of lambdas; the comment
        // header's binder gets this adapter.
        addItemType(R.layout.item_goods_user, GoodsOrderUserBinder)
        addItemType(R.layout.item_goods_comment_header, GoodsCommentBinder(this))
        addItemType(R.layout.item_goods_comment, GoodsCommentItemBinder)
        addItemType(R.layout.item_goods_comment_empty, GoodsOrderEmptyBinder)
    }

    fun list(goods: Goods, specialty: Specialty?) {
        addData(R.layout.item_goods_guarantee, goods)
        if (specialty != null) addData(R.layout.item_goods_specialty, specialty)
        else goods.user?.let { addData(R.layout.item_goods_user, it) }
        addData(R.layout.item_goods_comment_header, goods)
        // With no specialty, no user and two comments, list adds guarantee, header and two comment
        // rows; the empty row appears only when comments is empty. list appends and doesn't clear
        // earlier rows.
        if (goods.comments.isEmpty()) addData(R.layout.item_goods_comment_empty, goods)
        goods.comments.forEach { addData(R.layout.item_goods_comment, it) }
    }
}
