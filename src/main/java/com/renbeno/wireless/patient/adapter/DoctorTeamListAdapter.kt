/*
 * Binds a doctor card in the team list: name with nickname fallback, a star rating derived from
 * score, hospital, specialty, avatar and a follow button styled from isConcerned. Buy, follow and
 * avatar taps are registered as child clicks, and the host's listener decides what each one does.
 * The follow button only reflects isConcerned and changes only when the item is bound again.
 */
package com.renbeno.wireless.patient.adapter

import android.graphics.Color
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatRatingBar

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renbeno.core.extensions.setCompoundDrawables
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.mvp.model.entity.MemberDetailDataEntity
import com.renbeno.wireless.patient.utils.ImageLoaderUtil

/**
 * 介绍：医生团队的adapter
 */
class DoctorTeamListAdapter : BaseQuickAdapter<MemberDetailDataEntity.TeamMembersBean, BaseViewHolder>(R.layout.item_dcotor_team) {
    override fun convert(helper: BaseViewHolder, item: MemberDetailDataEntity.TeamMembersBean) {
        //名称
        helper.setText(R.id.tv_mg_item_name, if (!TextUtils.isEmpty(item.name)) item.name else item.nickname)
        //星级
        val num = item.score - 7
        val ratingBar = helper.getView<AppCompatRatingBar>(R.id.rating_bar_team)
        // Both branches set visibility and label text, so a recycled row never keeps the previous
        // doctor's stars.
        if (num > 0) {
            helper.setGone(R.id.rating_bar_team, true)
            helper.setText(R.id.tv_team_rank, "示例${item.score}级")
            ratingBar.numStars = num
            ratingBar.rating = num.toFloat()
        } else {
            helper.setGone(R.id.rating_bar_team, false)
            helper.setText(R.id.tv_team_rank, "")
        }
        //医院和科室
        helper.setText(R.id.tv_team_hospital, item.hospital)
        helper.setText(R.id.tv_team_special, item.specialty)
        //头像
        val avatar = helper.getView<ImageView>(R.id.iv_mg_item_icon)
        ImageLoaderUtil.loadCircleImg(mContext, avatar, item.avatar)
        //关注
        val follow = helper.getView<TextView>(R.id.tv_team_follow)
        // All four follow-button properties switch on the same flag, so they always change
        // together. When the doctor is followed, 0 is passed in place of the add icon.
        follow.text = if (item.isConcerned) "已关注" else "关注"
        follow.setBackgroundResource(if (item.isConcerned) R.drawable.shape_common_bg else R.drawable.shape_accent_bg)
        follow.setTextColor(if (item.isConcerned) Color.parseColor("#25272a") else Color.WHITE)
        follow.setCompoundDrawables(if (item.isConcerned) 0 else R.drawable.icon_doctor_team_add)
        //直接购买该医生的套餐
        helper.addOnClickListener(R.id.tv_team_buy_member)
        //关注
        helper.addOnClickListener(R.id.tv_team_follow)
        //医生详情
        helper.addOnClickListener(R.id.iv_mg_item_icon)
    }
}
