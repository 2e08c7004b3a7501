/*
 * Binds team member rows: shows each member's name, falling back to nickname when the name is
 * empty, and loads the avatar as a circular image. The caller supplies the layout, which must hold
 * tv_doctor_name and iv_team_avatar.
 */
package com.renbeno.wireless.patient.adapter

import android.text.TextUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.mvp.model.entity.MemberDetailDataEntity
import com.renbeno.wireless.patient.utils.ImageLoaderUtil

class PersonDoctorTeamAdapter(mLayoutResId:Int):BaseQuickAdapter<MemberDetailDataEntity.TeamMembersBean, BaseViewHolder>(mLayoutResId) {

    override fun convert(helper: BaseViewHolder, item: MemberDetailDataEntity.TeamMembersBean) {
        helper
            .setText(R.id.tv_doctor_name, if (!TextUtils.isEmpty(item.name)) item.name else item.nickname)
       ImageLoaderUtil.loadCircleImg(mContext,helper.getView(R.id.iv_team_avatar),item.avatar)
    }
}
