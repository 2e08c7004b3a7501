/*
 * Binds a doctor-team member into a row layout chosen by the caller. It shows the name, or the
 * nickname when the name is empty, and a circular avatar. The leader badge shows only for the
 * member whose doctorUid equals teamLeaderId.
 */
package com.renbeno.wireless.patient.adapter

import android.text.TextUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.mvp.model.entity.MemberDetailDataEntity
import com.renbeno.wireless.patient.utils.ImageLoaderUtil

import de.hdodenhof.circleimageview.CircleImageView

/**
 * 介绍：医生团队成员的adapter
 */
class DoctorTeamAdapter(layoutId: Int,private var teamLeaderId:Int = -1) : BaseQuickAdapter<MemberDetailDataEntity.TeamMembersBean, BaseViewHolder>(layoutId) {
    /**
     * Name, avatar and badge are set on every call, so recycled rows carry nothing over from a
     * previous member. With the default teamLeaderId of -1, the badge stays hidden for every
     * member.
     */
    override fun convert(helper: BaseViewHolder, item: MemberDetailDataEntity.TeamMembersBean) {
        //名称
        helper.setText(R.id.tv_mg_item_name, if (!TextUtils.isEmpty(item.name)) item.name else item.nickname)
        //头像
        val avatar = helper.getView<CircleImageView>(R.id.iv_mg_item_icon)
        ImageLoaderUtil.loadCircleImg(mContext, avatar, item.avatar)
        //标识团队负责人
        helper.setGone(R.id.tv_assign_status,teamLeaderId == item.doctorUid)
    }
}
