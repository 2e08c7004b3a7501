/*
 * Binds each disease's cnFullName into a label row; it keeps no state.
 */
package com.renbeno.wireless.patient.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.mvp.model.entity.DiseaseEntity

/** 疾病搜索结果 */
class DiseaseSearchAdapter : BaseQuickAdapter<DiseaseEntity, BaseViewHolder>(R.layout.item_disease_label) {
    override fun convert(helper: BaseViewHolder, item: DiseaseEntity) {
        helper.setText(R.id.tv_disease_label, item.cnFullName)
    }
}
