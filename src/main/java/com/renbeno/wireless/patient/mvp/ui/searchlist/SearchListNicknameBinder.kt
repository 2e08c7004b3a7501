/*
 * Binds a user row where both the real name and the nickname can match the search. Whichever of
 * the two is present fills the name slot through the owner's matcherSearchText, and a second
 * nickname line appears only when both are set. The follow button mirrors bean.follow. Taps on the
 * button go to the adapter's child-click listener, and taps on the row go to a
 * SearchListNicknameClick built from the bean.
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

class SearchListNicknameBinder(val owner: SearchListActivity) : (BaseViewHolder, SearchListBean) -> Unit {
    override fun invoke(helper: BaseViewHolder, bean: SearchListBean) {
        val textNickName = helper.getView<TextView>(R.id.textNickName)

        // For name "" and nickname "Tom", the matched "Tom" goes into textName and the nickname
        // line is hidden. For name "Ann" and nickname "Tom", textName shows the matched "Ann" and
        // textNickName shows "昵称：" followed by the matched "Tom".
        if (bean.name == null || bean.name == "") {
            // Without a name the nickname takes the name slot
            textNickName.visibility = View.GONE
            helper.setText(R.id.textName, owner.matcherSearchText(owner.searchTextPattern, bean.nickname ?: ""))
        } else {
            helper.setText(R.id.textName, owner.matcherSearchText(owner.searchTextPattern, bean.name ?: ""))

            if (bean.nickname != null && bean.nickname != "") {
                helper.setText(R.id.textNickName, "昵称：" + owner.matcherSearchText(owner.searchTextPattern, bean.nickname ?: ""))
                textNickName.visibility = View.VISIBLE
            } else {
                textNickName.visibility = View.GONE
            }
        }
        val textJoin = helper.getView<TextView>(R.id.textJoin)
        // Values other than 0 and 1 leave the button's text and selected state as the recycled
        // holder last showed them.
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
        helper.itemView.setOnClickListener(SearchListNicknameClick(bean))

        val imageView = helper.getView<ImageView>(R.id.imageAvatar)
        val imageUrl = "http://attachment.example/" + bean.avatar.toString()
        imageView.load(imageUrl, errorResId = R.drawable.icon_default_avatar, isRoundAll = true, radiusDp = 2.dp, borderColor = Color.WHITE)
    }
}
