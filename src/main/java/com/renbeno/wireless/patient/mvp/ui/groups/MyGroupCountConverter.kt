/*
 * Fills a tile that stands for the remaining groups, taking a Pair of a Group and a count. The
 * group's thumbnail is loaded blurred as the tile background, and the count is shown as "+ n".
 * Clicks go to MyGroupCountClickListener, which gets only the binder.
 */
package com.renbeno.wireless.patient.mvp.ui.groups

import android.widget.ImageView

import com.chad.library.adapter.base.BaseViewHolder
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.mvp.model.groups.Group
import com.renbeno.wireless.patient.utils.ImageLoaderUtil

/**
 * “我的社群” 剩余社群数目 item 转换器
 */
internal class MyGroupCountConverter constructor(
        private val outer: MyGroupsItemBinder
) : (BaseViewHolder, Pair<Group, Int>) -> Unit {

    /**
     * item 填充逻辑
     */
    override fun invoke(helper: BaseViewHolder, pair: Pair<Group, Int>) {
        // The Group only provides the cover image and the Int is the number shown.
        val (group, count) = pair

        val ivWall = helper.getView<ImageView>(R.id.imageCover)
        // Uses the blurred loader, unlike the plain loader used for normal group rows.
        ImageLoaderUtil.loadBlurImgWithPlaceholder(
                ivWall.context, ivWall, group.pictureWallThumbnail?.toString() ?: "", R.drawable.shape_accent_empty_bg
        )

        // This id comes from com.renbeno.R, not the app's R. For example, count 5 shows "+ 5".
        helper.setText(com.renbeno.R.id.textSize, "+ $count")

        // The listener gets no group, so the click does not depend on which cover the tile shows.
        helper.itemView.setOnClickListener(MyGroupCountClickListener(outer))
    }

}
