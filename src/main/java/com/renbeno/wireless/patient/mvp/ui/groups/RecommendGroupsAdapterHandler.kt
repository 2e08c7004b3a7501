/*
 * Builds the "推荐社群" list adapter for a GroupActivity. It connects the join button to
 * RecommendGroupChildClickListener, and it redraws the whole list whenever the view model's
 * joinGroup is answered.
 */
package com.renbeno.wireless.patient.mvp.ui.groups

import com.renbeno.core.widget.recyclerview.baseAdapter
import com.renbeno.wireless.patient.R

/**
 * The "推荐社群" list of [activity]: rows by RecommendGroupConverter, the join button through
 * RecommendGroupChildClickListener; rows show the new state once a join is answered.
 */
internal class RecommendGroupsAdapterHandler(val activity: GroupActivity) {
    val adapter = baseAdapter(R.layout.item_recommend_group, itemBinder = RecommendGroupConverter(this))

    init {
        adapter.onItemChildClickListener = RecommendGroupChildClickListener(adapter, this)
        // Any joinGroup answer, success or error, redraws every row; the view model has already
        // updated the joined group's state.
        activity.viewModel.joinGroup.observe(activity) { adapter.notifyDataSetChanged() }
    }
}
