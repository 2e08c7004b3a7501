/*
 * Binds doctor search results into one layout: the avatar, the name (falling back to the nickname
 * when the name is empty), a disease line that is hidden when there is no disease, and a star
 * rating that appears only for scores above 7.
 */
package com.renbeno.wireless.patient.adapter

import android.text.TextUtils
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatRatingBar
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.mvp.model.entity.SimpleInfoEntity
import com.renbeno.wireless.patient.utils.ImageLoaderUtil

class IndexSearchDoctorAdapter : BaseQuickAdapter<SimpleInfoEntity, BaseViewHolder>(R.layout.item_index_search_doctor) {
    override fun convert(helper: BaseViewHolder, item: SimpleInfoEntity) {
        ImageLoaderUtil.loadImg(mContext, helper.getView<ImageView>(R.id.iv_doctor_avatar), item.avatar)
        helper.setText(
            R.id.tv_doctor_name,
            if (!TextUtils.isEmpty(item.name)) item.name else item.nickname
        )
        // With both disease and treatment the line joins them with '&', so "cough" and "rest" give
        // "cough&rest". The ?: "" guards only matter for null, which isEmpty has already ruled
        // out.
        if (!TextUtils.isEmpty(item.disease)) {
            helper.setGone(R.id.tv_doctor_disease, true)
            if (!TextUtils.isEmpty(item.treatment)) {
                helper.setText(R.id.tv_doctor_disease, (item.disease ?: "") + '&' + (item.treatment
                    ?: ""))
            } else {
                helper.setText(R.id.tv_doctor_disease, item.disease)
            }
        } else {
            helper.setGone(R.id.tv_doctor_disease, false)
        }

        val ratingBar = helper.getView<AppCompatRatingBar>(R.id.rating_doctor_level)
        // 评分超过 7 的部分以星级显示
        val numStar = item.score - 7
        // A score of 9 gives 2 stars, all filled, and a rank text that names level 9. A score of 7
        // or below hides both the bar and the rank text.
        if (numStar > 0) {
            helper.setGone(R.id.rating_doctor_level, true)
            helper.setGone(R.id.tv_doctor_rank, true)
            // numStars is set before rating, so the bar is already sized to hold the full rating.
            ratingBar.numStars = numStar
            ratingBar.rating = numStar.toFloat()
            helper.setText(R.id.tv_doctor_rank, "狄普${item.score}级")
        } else {
            helper.setGone(R.id.rating_doctor_level, false)
            helper.setGone(R.id.tv_doctor_rank, false)
        }

    }


}
