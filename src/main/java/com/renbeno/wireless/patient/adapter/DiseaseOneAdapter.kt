/*
 * Binds specialty names into checkable rows; the row whose position equals currentIndex is checked
 * and all others are unchecked.
 */
package com.renbeno.wireless.patient.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.mvp.model.entity.SpecialDataEntity

/** 专科; the row at [currentIndex] is shown selected. */
class DiseaseOneAdapter : BaseQuickAdapter<SpecialDataEntity, BaseViewHolder>(R.layout.item_disease_level) {
    var currentIndex = -1
        set(value) {
            field = value
            // Rebinds every row so the old selection is unchecked and the new one checked; -1
            // leaves nothing checked.
            notifyDataSetChanged()
        }

    override fun convert(helper: BaseViewHolder, item: SpecialDataEntity) {
        helper.setText(R.id.tv_disease_level, item.name).setChecked(R.id.tv_disease_level, helper.adapterPosition == currentIndex)
    }
}
