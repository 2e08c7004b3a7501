/*
 * Fills a "my groups" row from a Group: the name, a pending-audit badge that only the group's
 * founder sees, a cover thumbnail and founder avatar with placeholders, and a click listener bound
 * to the outer binder and this group.
 */
package com.renbeno.wireless.patient.mvp.ui.groups

import android.widget.ImageView

import com.chad.library.adapter.base.BaseViewHolder
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.mvp.model.groups.Group
import com.renbeno.wireless.patient.utils.ImageLoaderUtil
import com.renbeno.wireless.patient.utils.Token

/**
 * “我的社群” item 转换器
 */
internal class MyGroupConverter constructor(
        private val outer: MyGroupsItemBinder
) : (BaseViewHolder, Group) -> Unit {

    /**
     * item 填充逻辑
     */
    override fun invoke(helper: BaseViewHolder, group: Group) {
        helper.setText(R.id.tvName, group.name)

        // 如果未审核人数大于 0 且当前用户是群主，则显示徽章数
        val count = group.pendingAuditCount ?: 0
        // Shown only when the pending count is positive and the founder id equals Token.userId; a
        // null count becomes 0 and hides the badge.
        helper.setGone(R.id.tvBadge, count > 0 && group.foundersUserId == Token.userId)
        // The text is set even while hidden; e.g. 150 shows "99+" and 7 shows "7".
        helper.setText(R.id.tvBadge, if (count > 99) "99+" else "$count")

        val ivWall = helper.getView<ImageView>(R.id.imageCover)
        // Null image URLs are passed as empty strings, along with a placeholder drawable per
        // image.
        ImageLoaderUtil.loadImgWithPlaceholder(
                ivWall.context, ivWall, group.pictureWallThumbnail?.toString() ?: "", R.drawable.shape_accent_empty_bg
        )

        val ivHead = helper.getView<ImageView>(R.id.ivHead)
        ImageLoaderUtil.loadImgWithPlaceholder(
                ivHead.context, ivHead, group.foundersAvatar?.toString() ?: "", R.drawable.icon_default_avatar
        )

        // A new listener is built on every bind, so a recycled row always opens the group it
        // currently shows.
        helper.itemView.setOnClickListener(MyGroupClickListener(outer, group))
    }

}
