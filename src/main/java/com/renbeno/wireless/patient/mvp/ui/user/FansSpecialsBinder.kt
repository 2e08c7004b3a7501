/*
 * Binds a list of specials into the RecyclerView nested in a row. It uses one adapter that belongs
 * to this binder and is reused on every bind. FansSpecialItemBinder receives this binder so its
 * rows can be bound again from their listeners.
 */
package com.renbeno.wireless.patient.mvp.ui.user

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.renbeno.core.widget.recyclerview.baseAdapter
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.mvp.model.specials.SpecialDetails

/**
 * The specials row of a fans list (item_fans_specials): one FansSpecialItemBinder row each.
 */
internal class FansSpecialsBinder : (BaseViewHolder, List<SpecialDetails.Simple>) -> Unit {
    /**
     * Created once per binder instance and shared by every row this binder binds.
     */
    private val adapter = baseAdapter(R.layout.item_fans_special, itemBinder = FansSpecialItemBinder(this))

    override fun invoke(helper: BaseViewHolder, specials: List<SpecialDetails.Simple>) {
        // The layout manager and adapter are set again on every bind, in case the holder's
        // RecyclerView is new.
        helper.getView<RecyclerView>(R.id.recyclerView).let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = adapter
        }
        // A mutable copy, because setNewData takes a mutable list. The copy replaces all earlier
        // rows.
        adapter.setNewData(specials.toMutableList())
    }
}
