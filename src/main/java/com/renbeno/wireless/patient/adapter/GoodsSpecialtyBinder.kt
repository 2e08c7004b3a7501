/*
 * Binds a specialty row much like a shop user row: the avatar URL goes through ImageUrl and is
 * loaded as a circle with a default shop drawable passed to load, then the name, a score text
 * marked by whether it exceeds 4, and a rating bar.
 */
package com.renbeno.wireless.patient.adapter

import android.widget.ImageView
import android.widget.RatingBar
import com.chad.library.adapter.base.BaseViewHolder
import com.renbeno.core.extensions.load
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.mvp.ui.goods.Specialty
import com.renbeno.wireless.patient.utils.ImageUrl

internal object GoodsSpecialtyBinder : ((BaseViewHolder, Specialty) -> Unit) {

    override fun invoke(helper: BaseViewHolder, specialty: Specialty) {
        helper.getView<ImageView>(R.id.imageAvatar)
            .load(ImageUrl(specialty.avatar.toString()).toString(), R.drawable.icon_shop_defalut, isCircle = true)
        helper.setText(R.id.tv_user_nickname, specialty.name)
        helper.setText(R.id.textShopScore, "${specialty.score}")
        // Only a score strictly above 4 gets 高. A score of 4 gets 分, and both branches replace the
        // text set on the line before.
        if (specialty.score.toFloat() > 4) {
            helper.setText(R.id.textShopScore, "${specialty.score} 高")
        } else {
            helper.setText(R.id.textShopScore, "${specialty.score} 分")
        }
        // The chat panel is registered as a child click, so its taps go to the adapter's item
        // child click listener and are not handled here.
        helper.addOnClickListener(R.id.chatPanel)
        helper.getView<RatingBar>(R.id.ratingBar)
            .rating = specialty.score.toFloat()
    }
}
