/*
 * Opens the review list for the goods shown by the adapter's activity, reaching the activity
 * through the binder's adapter.
 */
package com.renbeno.wireless.patient.adapter

import android.view.View
import com.renbeno.wireless.patient.mvp.ui.goods_comment.GoodsCommentAct

/** "查看全部": the goods' review list. */
internal class GoodsCommentsClickListener(private val binder: GoodsCommentBinder) : View.OnClickListener {
    override fun onClick(v: View) {
        val act = binder.adapter.act
        // Does nothing until the activity's mGoodsDetailBean is set.
        act.mGoodsDetailBean?.let { GoodsCommentAct.start(act, it.id) }
    }
}
