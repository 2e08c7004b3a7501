/*
 * Handles child clicks in the recommended-groups list. Only taps on textJoinOrApply act: the Group
 * at that position in the constructor's baseAdapter is passed to the activity view model's
 * joinGroup.
 */
package com.renbeno.wireless.patient.mvp.ui.groups

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.mvp.model.groups.Group

/**
 * “推荐社群” 中子 item 点击事件处理器
 */
internal class RecommendGroupChildClickListener constructor(
        private val baseAdapter: BaseQuickAdapter<*, *>, private val outer: RecommendGroupsAdapterHandler
) : BaseQuickAdapter.OnItemChildClickListener {

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, v: View, position: Int) {
        if (v.id == R.id.textJoinOrApply) {
            // When the adapter has no item at that position, the method returns early and the view
            // model is never called.
            val item = baseAdapter.getItem(position) as Group? ?: return
            outer.activity.viewModel.joinGroup(item)
        }
    }

}
