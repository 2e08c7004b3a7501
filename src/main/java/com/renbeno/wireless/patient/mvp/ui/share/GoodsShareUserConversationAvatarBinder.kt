/*
 * Fills a conversation row's iv_user_avatar ImageView with the conversation user's avatar, rounded
 * by 10.dp.
 */
package com.renbeno.wireless.patient.mvp.ui.share

import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.renbeno.core.extensions.dp
import com.renbeno.core.extensions.load
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.mvp.ui.messages.IMMessageInfoData

object GoodsShareUserConversationAvatarBinder : (BaseViewHolder, IMMessageInfoData) -> Unit {
    override fun invoke(holder: BaseViewHolder, info: IMMessageInfoData) {
        // If userInfo is null, toString yields the text "null" as the URL instead of throwing.
        holder.getView<ImageView>(R.id.iv_user_avatar)
            .load(url = info.userInfo?.avatar.toString(), radius = 10.dp)
    }

}
