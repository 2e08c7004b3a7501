/*
 * Fills one "我的社群" row. invoke stores the groups, sets a four-column grid and the shared adapter
 * on the row's RecyclerView, and shows at most MAX cells. show rebuilds the adapter data each
 * time. When there are more groups than cells, the last cell becomes a count tile; showAll re-runs
 * show with the full size, so the tile goes away.
 */
package com.renbeno.wireless.patient.mvp.ui.groups

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.renbeno.core.widget.recyclerview.BaseAdapter
import com.renbeno.core.widget.recyclerview.addData
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.mvp.model.groups.Group

/**
 * "我的社群" row (item_my_groups): up to [MAX] cards; with more groups the last cell is a "+ N"
 * tile for the rest, which shows them all when tapped.
 */
internal class MyGroupsItemBinder : (BaseViewHolder, List<Group>) -> Unit {
    /**
     * One adapter per binder, reused each time a row is bound; both item types get this binder as
     * their outer reference.
     */
    private val adapter = BaseAdapter().apply {
        addItemType(R.layout.item_my_group, MyGroupConverter(this@MyGroupsItemBinder))
        addItemType(R.layout.item_my_group_count, MyGroupCountConverter(this@MyGroupsItemBinder))
    }
    /**
     * The last list passed to invoke, kept so that showAll can redraw from it.
     */
    private var groups: List<Group> = emptyList()

    override fun invoke(helper: BaseViewHolder, groups: List<Group>) {
        this.groups = groups
        helper.getView<RecyclerView>(R.id.recyclerView).let {
            // The span count equals MAX, so the first row holds exactly the cells show adds when
            // not expanded.
            it.layoutManager = GridLayoutManager(it.context, MAX)
            it.adapter = adapter
        }
        show(MAX)
    }

    fun showAll() = show(groups.size)

    private fun show(max: Int) {
        adapter.data.clear()
        // For example, with 6 groups and max 4, shown is 3, so three cards plus a tile for
        // groups[3] with a count of 3; with 4 groups all 4 show and there is no tile.
        val shown = if (groups.size > max) max - 1 else groups.size
        groups.take(shown).forEach { adapter.addData(R.layout.item_my_group, it) }
        // The tile data pairs the first hidden group with the number of groups hidden.
        if (shown < groups.size) adapter.addData(R.layout.item_my_group_count, groups[shown] to groups.size - shown)
        adapter.notifyDataSetChanged()
    }

    companion object {
        const val MAX = 4
    }
}
