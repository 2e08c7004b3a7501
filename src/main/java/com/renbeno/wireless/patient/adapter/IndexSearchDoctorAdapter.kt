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
            2131364206,
            if (!TextUtils.isEmpty(item.name)) item.name else item.nickname
        )
        if (!TextUtils.isEmpty(item.disease)) {
            helper.setGone(2131364217, true)
            if (!TextUtils.isEmpty(item.treatment)) {
                // Disease and treatment together show as "disease&treatment". Without a disease
                // the line is hidden, even if a treatment is set.
                helper.setText(2131364217, (item.disease ?: "") + '&' + (item.treatment
                    ?: ""))
            } else {
                helper.setText(2131364217, item.disease)
            }
        } else {
            helper.setGone(2131364217, false)
        }

        val ratingBar = helper.getView<AppCompatRatingBar>(2131363391)
        // 评分超过 7 的部分以星级显示
        val numStar = item.score - 7
        if (numStar > 0) {
            helper.setGone(2131363391, true)
            helper.setGone(2131364209, true)
            ratingBar.numStars = numStar
            ratingBar.rating = numStar.toFloat()
            helper.setText(2131364209, "狄普${item.score}级")
        } else {
            helper.setGone(2131363391, false)
            helper.setGone(2131364209, false)
        }

    }


}
