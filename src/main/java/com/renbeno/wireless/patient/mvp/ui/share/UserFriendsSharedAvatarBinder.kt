/*
 * Binds a friend row by loading the SimpleUserInfo's own avatar into iv_user_avatar, rounded by
 * 10.dp.
 */
package com.renbeno.wireless.patient.mvp.ui.share

import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.renbeno.core.extensions.dp
import com.renbeno.core.extensions.load
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.mvp.model.user.SimpleUserInfo

object UserFriendsSharedAvatarBinder : (BaseViewHolder, SimpleUserInfo) -> Unit {
    override fun invoke(holder: BaseViewHolder, info: SimpleUserInfo) {
        // toString passes a null avatar on as the string "null".
        holder.getView<ImageView>(R.id.iv_user_avatar)
            .load(url = info.avatar.toString(), radius = 10.dp)
    }

}
