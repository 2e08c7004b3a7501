/*
 * Binds each past search's name into the same label layout the search results use.
 */
package com.renbeno.wireless.patient.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.mvp.model.entity.DiseaseSearchHistory

/** 最近搜索 */
class SearchHistoryAdapter : BaseQuickAdapter<DiseaseSearchHistory, BaseViewHolder>(R.layout.item_disease_label) {
    override fun convert(helper: BaseViewHolder, item: DiseaseSearchHistory) {
        helper.setText(R.id.tv_disease_label, item.name)
    }
}
