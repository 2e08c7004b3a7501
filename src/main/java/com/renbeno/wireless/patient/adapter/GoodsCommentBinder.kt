/*
 * Fills the comment header of a goods item: a title with the comment count, or a no-comments title
 * when there is none, the goods labels, and a click listener on the all-comments view that is
 * handed this binder and the adapter it carries.
 */
package com.renbeno.wireless.patient.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.donkingliang.labels.LabelsView
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.mvp.ui.goods.Goods

internal class GoodsCommentBinder(val adapter: GoodsAdapter) :
    ((BaseViewHolder, Goods) -> Unit) {

    override fun invoke(helper: BaseViewHolder, goods: Goods) {
        // A count of zero or below gets the no-comments title; a count of 3 gives the title ending
        // in (3).
        if (goods.goods_comments_count > 0) {
            helper.setText(
                R.id.tvCommentTitle,
                "用户评价(${goods.goods_comments_count})"
            )
        } else {
            helper.setText(
                R.id.tvCommentTitle,
                "暂无评价"
            )
        }
        helper
            .getView<LabelsView>(R.id.labels)
            .setLabels(goods.labels, GoodsLabelTextProvider)

        // A new listener is set on every bind, which replaces any listener left on a recycled
        // view.
        helper.getView<TextView>(R.id.tvAllComment)
            .setOnClickListener(GoodsCommentsClickListener(this))
    }
}
