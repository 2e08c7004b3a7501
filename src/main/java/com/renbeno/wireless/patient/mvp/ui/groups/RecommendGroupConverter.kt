/*
 * Fills a recommended-group row from a Group: name, member count, a privacy·category label, full
 * cover image, founder avatar, and a join button. The button's label, background and text color
 * follow the privacy, joined and applied fields. A tap on the whole row opens GroupActivity. The
 * button is a child-click target that RecommendGroupChildClickListener turns into a joinGroup
 * call.
 */
package com.renbeno.wireless.patient.mvp.ui.groups

import android.graphics.Color
import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseViewHolder
import com.renbeno.core.extensions.load
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.mvp.model.groups.Group
import com.renbeno.wireless.patient.utils.ImageLoaderUtil

/**
 * “推荐社群” item 转换器
 */
internal class RecommendGroupConverter constructor(
        private val outer: RecommendGroupsAdapterHandler
) : (BaseViewHolder, Group) -> Unit {

    /**
     * item 填充逻辑
     */
    override fun invoke(helper: BaseViewHolder, group: Group) {
        helper.setText(R.id.tvName, group.name)

        // e.g. memberCount 12 shows "12位成员".
        helper.setText(R.id.textMemberCount, "${group.memberCount}位成员")

        helper.setText(
                R.id.textPrivacyAndCategory, (if (group.privacy) "公开社群" else "内部社群") + '·' + group.categoryName
        )

        val ivWall = helper.getView<ImageView>(R.id.imageCover)
        // Loads the full pictureWall here, where the my-groups rows load the thumbnail.
        ivWall.load(group.pictureWall.toString())

        val ivHead = helper.getView<ImageView>(R.id.ivHead)
        ImageLoaderUtil.loadImg(
                ivHead.context, ivHead, group.foundersAvatar?.toString() ?: ""
        )

        helper.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                GroupActivity.start(outer.activity, group)
            }
        })

        // joined and applied are nullable and compared with == true, so null counts as false. A
        // public group shows "已加入" once joined; otherwise a row shows "取消申请" only when it is not
        // public and applied is true. Every other case shows "申请加入".
        if (group.privacy) {
            helper.setText(R.id.textJoinOrApply, if (group.joined == true) "已加入" else "申请加入")
        } else {
            helper.setText(R.id.textJoinOrApply, if (group.applied == true) "取消申请" else "申请加入")
        }

        // If either applied or joined is true, the button gets shape_common_bg with #4a4a4a text;
        // otherwise it gets the accent background with white text.
        helper.setBackgroundRes(
                R.id.textJoinOrApply,
                if (group.applied == true || group.joined == true) R.drawable.shape_common_bg
                else R.drawable.shape_accent_bg
        )

        helper.setTextColor(
                R.id.textJoinOrApply,
                if (group.applied == true || group.joined == true) Color.parseColor("#4a4a4a")
                else Color.WHITE
        )

        // Button taps go to the adapter's child-click listener, while the itemView listener above
        // handles the rest of the row.
        helper.addOnClickListener(R.id.textJoinOrApply)
    }

}
