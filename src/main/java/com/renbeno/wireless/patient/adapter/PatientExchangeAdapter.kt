/*
 * Binds recommended patients' nickname and disease, and shows a follow button whose text and
 * checked state both follow isFollowed.
 */
package com.renbeno.wireless.patient.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.mvp.model.entity.RecommendPatientsEntity

/** 病友: nickname, disease and the follow state */
class PatientExchangeAdapter : BaseQuickAdapter<RecommendPatientsEntity.ListBean, BaseViewHolder>(R.layout.item_patient_exchange) {
    override fun convert(helper: BaseViewHolder, item: RecommendPatientsEntity.ListBean) {
        // A followed patient shows 已关注 and a checked button, others show 关注. Button taps go to the
        // adapter's item-child click listener.
        helper.setText(R.id.tv_patient_name, item.nickname)
            .setText(R.id.tv_patient_disease, item.diseaseCnName)
            .setText(R.id.cb_exchange_state, if (item.isFollowed) "已关注" else "关注")
            .setChecked(R.id.cb_exchange_state, item.isFollowed)
            .addOnClickListener(R.id.cb_exchange_state)
    }
}
