/*
 * Fills one comment row from a GoodsCommentBean with the author, date, text and a circular avatar.
 * It also sets an optional merchant reply, a purchase count, a VIP marker and a nine-photo grid.
 * The grid gets the constructor's delegate, so photo taps reach whoever built this converter.
 */
package com.renbeno.wireless.patient.mvp.ui.goods_comment

import android.widget.ImageView

import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout

import com.chad.library.adapter.base.BaseViewHolder
import com.renbeno.core.extensions.load
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.mvp.ui.goods.GoodsCommentBean

internal class GoodsCommentItemConverter(private val delegate: BGANinePhotoLayout.Delegate) :
    (BaseViewHolder, GoodsCommentBean) -> Unit {
    override fun invoke(holder: BaseViewHolder, item: GoodsCommentBean) {
        holder.setText(R.id.tvName, item.user.nickname)
        holder.setText(R.id.tvDate, item.create_time)
        holder.setText(R.id.tvContent, item.content)
        holder.setText(R.id.textReply, "商家回复：${item.reply_content}")
        // The reply is hidden whenever reply_content is null or empty, even though its text was
        // already set.
        holder.setVisible(R.id.textReply, !item.reply_content.isNullOrEmpty())
        // With a count of 0 the text is left as is. The view is hidden just below, so a recycled
        // row's old count never shows.
        if (item.order_goods_list_count > 0) {
            holder.setText(R.id.textPurchaseNum, "本商品已购买${item.order_goods_list_count}次")
        }
        holder.setVisible(R.id.textPurchaseNum, item.order_goods_list_count > 0)
        holder.getView<ImageView>(R.id.imageAvatar).load(item.user.avatar.toString(), isCircle = true)
        // The marker shows only when is_vip is exactly 1.
        holder.setVisible(R.id.tvDoctorFlag, item.is_vip == 1)
        holder.setVisible(
            R.id.npl_item_moment_photos,
            !(item.images.isNullOrEmpty())
        )
        holder.getView<BGANinePhotoLayout>(R.id.npl_item_moment_photos).apply {
            setDelegate(delegate)
            setData(item.images)
        }
    }
}
