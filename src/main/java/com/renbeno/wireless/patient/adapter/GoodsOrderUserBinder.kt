/*
 * Binds a shop user row: a circular avatar, the nickname, a score text and a rating bar set to the
 * same score. The score text gets a suffix that depends on whether the score is above 4.
 */
package com.renbeno.wireless.patient.adapter

import android.widget.ImageView
import android.widget.RatingBar
import com.chad.library.adapter.base.BaseViewHolder
import com.renbeno.core.extensions.load
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.mvp.ui.goods.User

internal object GoodsOrderUserBinder : ((BaseViewHolder, User) -> Unit) {

    override fun invoke(helper: BaseViewHolder, user: User) {
        helper.getView<ImageView>(R.id.imageAvatar)
            .load(user.avatar.toString(), isCircle = true)
        helper.setText(R.id.tv_user_nickname, user.nickname)
        helper.setText(R.id.textShopScore, "${user.shop_score}")
        // Only scores strictly above 4 get the 高 suffix, so 4 shows "4 分". Either branch
        // overwrites the plain score set just before.
        if (user.shop_score.toFloat() > 4) {
            helper.setText(R.id.textShopScore, "${user.shop_score} 高")
        } else {
            helper.setText(R.id.textShopScore, "${user.shop_score} 分")
        }
        helper.getView<RatingBar>(R.id.ratingBar)
            .rating = user.shop_score.toFloat()
    }
}
