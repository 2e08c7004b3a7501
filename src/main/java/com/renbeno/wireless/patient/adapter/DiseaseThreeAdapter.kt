/*
 * Binds disease names into checkable rows in one of two modes. Single mode checks the row at
 * currentIndex. Multi mode checks each entity whose isChecked is set.
 */
package com.renbeno.wireless.patient.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.mvp.model.entity.DiseaseEntity

/** 疾病: single select shows the row at [currentIndex] checked, multi select each checked disease. */
class DiseaseThreeAdapter(private val single: Boolean) : BaseQuickAdapter<DiseaseEntity, BaseViewHolder>(R.layout.item_disease_level) {
    var currentIndex = -1
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    fun cleanCheckedDisease() {
        // Clears the flag on every entity, then rebinds; this shows only in multi mode, since
        // single mode reads currentIndex.
        data.forEach { it.isChecked = false }
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: DiseaseEntity) {
        // In single mode isChecked is ignored; in multi mode currentIndex is ignored.
        val checked = if (single) helper.adapterPosition == currentIndex else item.isChecked
        helper.setText(R.id.tv_disease_level, item.cnFullName).setChecked(R.id.tv_disease_level, checked)
    }
}
