/*
 * Binds a searched user row. The name and organization go through the owner activity's
 * matcherSearchText with its current searchTextPattern, the avatar loads from the attachment host,
 * and the follow button reflects bean.follow. Taps on the button go to the adapter's child-click
 * listener, while taps on the whole row go to a SearchListItemClick built from the bean.
 */
package com.renbeno.wireless.patient.mvp.ui.searchlist

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.renbeno.core.extensions.dp
import com.renbeno.core.extensions.load
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.mvp.model.entity.SearchListBean

class SearchListItemBinder(val owner: SearchListActivity) : (BaseViewHolder, SearchListBean) -> Unit {
    override fun invoke(helper: BaseViewHolder, bean: SearchListBean) {
        // A null name or organization is passed as an empty string, so the matcher always receives
        // non-null text.
        helper.setText(R.id.textName, owner.matcherSearchText(owner.searchTextPattern, bean.name ?: ""))
        helper.setText(R.id.textDesc, owner.matcherSearchText(owner.searchTextPattern, bean.organization ?: ""))
        val imageView = helper.getView<ImageView>(R.id.imageAvatar)
        val imageUrl = "http://attachment.example/" + bean.avatar.toString()
        // A failed load shows the default avatar.
        imageView.load(imageUrl, errorResId = R.drawable.icon_default_avatar, isRoundAll = true, radiusDp = 2.dp, borderColor = Color.WHITE)
        val textJoin = helper.getView<TextView>(R.id.textJoin)
        textJoin.visibility = View.VISIBLE
        // 0: not followed, 1: followed
        when (bean.follow) {
            0 -> {
                textJoin.isSelected = false
                textJoin.text = "关注"
            }
            1 -> {
                textJoin.isSelected = true
                textJoin.text = "已关注"
            }
        }
        helper.addOnClickListener(R.id.textJoin)
        helper.itemView.setOnClickListener(SearchListItemClick(bean))
    }

}
