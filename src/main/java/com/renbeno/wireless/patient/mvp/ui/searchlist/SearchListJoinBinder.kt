/*
 * Binds a group search row. The name goes through the owner's matcherSearchText, and the join
 * button's enabled, selected and text state follow bean.follow. The avatar loads from the
 * attachment host. Tapping the button either asks the owner's viewModel to join the group or opens
 * GroupActivity, and a tap on the whole row goes to a SearchListJoinClick built from the bean.
 */
package com.renbeno.wireless.patient.mvp.ui.searchlist

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.renbeno.core.extensions.dp
import com.renbeno.core.extensions.load
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.mvp.model.entity.SearchListBean
import com.renbeno.wireless.patient.mvp.ui.groups.GroupActivity

class SearchListJoinBinder(val owner: SearchListActivity) : (BaseViewHolder, SearchListBean) -> Unit {
    override fun invoke(helper: BaseViewHolder, bean: SearchListBean) {
        helper.itemView.setOnClickListener(SearchListJoinClick(bean))
        helper.setText(R.id.textName, owner.matcherSearchText(owner.searchTextPattern, bean.name ?: ""))

        val textJoin = helper.getView<TextView>(R.id.textJoin)

        // 0: not joined, 1: applied, 2: joined
        when (bean.follow) {
            0 -> {
                textJoin.isEnabled = true
                textJoin.isSelected = false
                textJoin.text = "加入"
            }
            1 -> {
                textJoin.isEnabled = false
                textJoin.isSelected = true
                textJoin.text = "已申请"
            }
            2 -> {
                textJoin.isEnabled = false
                textJoin.isSelected = true
                textJoin.text = "已加入"
            }
        }
        textJoin.setOnClickListener { view ->
            // Private groups need a join request; public ones (privacy true) open directly
            if (!bean.privacy) {
                // layoutPosition is read when the tap happens, not at bind time, and is stored on
                // the owner before joinGroup is called, so the owner holds the position of the row
                // that was tapped.
                owner.currentPos = helper.layoutPosition
                owner.viewModel.joinGroup(bean.id)
            } else {
                GroupActivity.start(view.context, bean.id)
            }
        }
        val imageView = helper.getView<ImageView>(R.id.imageAvatar)
        val imageUrl = "http://attachment.example/" + bean.avatar.toString()
        imageView.load(imageUrl, errorResId = R.drawable.icon_default_avatar, isRoundAll = true, radiusDp = 2.dp, borderColor = Color.WHITE)
    }
}
