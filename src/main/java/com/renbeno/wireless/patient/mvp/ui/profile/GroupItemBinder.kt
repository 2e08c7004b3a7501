/*
 * Binds one group card. It sizes the card, fills the name, subtitle and cover, and styles the
 * apply button from the joined and applied flags. Tapping the card opens the group's own intent.
 * Apply taps are only registered here and reach JoinGroupClickListener through the adapter.
 */
package com.renbeno.wireless.patient.mvp.ui.profile

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseViewHolder
import com.renbeno.core.extensions.dp
import com.renbeno.core.extensions.load
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.mvp.model.groups.Group

internal class GroupItemBinder(val owner: CenterBriefGroupsAdapter) : (BaseViewHolder, Group) -> Unit {

    override fun invoke(helper: BaseViewHolder, group: Group) {
        // Only when the adapter reports a total of one does the card widen to the screen width
        // less 32.dp; otherwise the layout's own width stands.
        if (owner.adapterData?.total == 1) {
            val view: View = helper.itemView
            val layoutParams: ViewGroup.LayoutParams = view.layoutParams
            layoutParams.width = ScreenUtils.getScreenWidth() - 32.dp
            view.layoutParams = layoutParams
        }
        helper.setText(R.id.uv_name, group.name)
        // With privacy true and 12 members, this reads 公开社群·12位成员.
        helper.setText(R.id.uv_visibility_and_member_count, "${if (group.privacy) "公开社群" else "内部社群"}·${group.memberCount}位成员")
        val imageCover = helper.getView<ImageView>(R.id.imageCover)
        imageCover.load(group.pictureWall.toString())
        helper.itemView.setOnClickListener { view ->
            group.let {
                view.context.startActivity(it.gotoGroupIntent(view.context))
            }
        }
        // Public groups label from joined, others from applied; null counts as false.
        if (group.privacy) {
            helper.setText(R.id.uv_apply, if (group.joined == true) "已加入" else "申请加入")
        } else {
            helper.setText(R.id.uv_apply, if (group.applied == true) "取消申请" else "申请加入")
        }
        // If either flag is true, the row gets the muted background and text color. Only when both
        // are false or null does it keep the accent background with white text.
        helper.setBackgroundRes(R.id.uv_apply,
                if (group.applied == true || group.joined == true) R.drawable.shape_common_bg else R.drawable.shape_accent_bg)
        helper.setTextColor(R.id.uv_apply,
                if (group.applied == true || group.joined == true) Color.parseColor("#4a4a4a") else Color.WHITE)
        helper.addOnClickListener(R.id.uv_apply)
    }

}
