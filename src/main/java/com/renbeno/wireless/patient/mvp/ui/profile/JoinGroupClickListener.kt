/*
 * Routes apply-button taps from the groups list to owner.joinGroup, passing the row position and
 * its Group. Taps on other child views, and rows without an item, are ignored.
 */
package com.renbeno.wireless.patient.mvp.ui.profile

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.mvp.model.groups.Group

internal class JoinGroupClickListener(val boundAdapter: BaseQuickAdapter<*, *>, val owner: CenterBriefGroupsAdapter) : BaseQuickAdapter.OnItemChildClickListener {

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        if (view.id == R.id.uv_apply) {
            (boundAdapter.getItem(position) as Group?)?.let { group -> owner.joinGroup(position, group) }
        }
    }

}
