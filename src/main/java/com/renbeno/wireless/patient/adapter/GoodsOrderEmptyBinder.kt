/*
 * Binds the empty-order row by setting its empty-order text view to an empty string on each bind.
 */
package com.renbeno.wireless.patient.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.mvp.ui.goods.Goods

internal object GoodsOrderEmptyBinder : ((BaseViewHolder, Goods) -> Unit) {

    override fun invoke(helper: BaseViewHolder, goods: Goods) {
        helper.setText(R.id.tv_empty_order, "")
    }
}
