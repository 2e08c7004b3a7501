/*
 * Binds a row found by name. Only the name goes through the owner's matcherSearchText, and the
 * organization is shown as it is. The avatar loads from the attachment host, and a tap on the row
 * goes to a SearchListNameClick built from the bean.
 */
package com.renbeno.wireless.patient.mvp.ui.searchlist

import android.graphics.Color
import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.renbeno.core.extensions.dp
import com.renbeno.core.extensions.load
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.mvp.model.entity.SearchListBean

class SearchListNameBinder(val owner: SearchListActivity) : (BaseViewHolder, SearchListBean) -> Unit {
    override fun invoke(helper: BaseViewHolder, bean: SearchListBean) {
        // If the name is null or the matcher returns null, textName is not set and keeps the text
        // from the holder's previous bind.
        bean.name?.let {
            val highlighted = owner.matcherSearchText(owner.searchTextPattern, it)
            if (highlighted != null) {
                helper.setText(R.id.textName, highlighted)
            }
        }

        helper.setText(R.id.textDesc, bean.organization ?: "")
        val imageView = helper.getView<ImageView>(R.id.imageAvatar)
        val imageUrl = "http://attachment.example/" + bean.avatar.toString()
        imageView.load(imageUrl, errorResId = R.drawable.icon_default_avatar, isRoundAll = true, radiusDp = 2.dp, borderColor = Color.WHITE)
        helper.itemView.setOnClickListener(SearchListNameClick(bean))
    }
}
