/*
 * Binds a member row outside search with the avatar, the name (falling back to the nickname) and
 * the hospital. Titles are split on commas and shown in a nested flex-wrapped list. Unlike the
 * search binder, it applies no search pattern and no owner or follow styling. The apply button,
 * the action button and the whole row only get listeners built from this binder and the item.
 */
package com.renbeno.wireless.patient.mvp.ui.specials

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.flexbox.FlexboxLayoutManager
import com.renbeno.core.extensions.load
import com.renbeno.core.extensions.orEmpty
import com.renbeno.core.widget.recyclerview.baseAdapter
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.mvp.model.specials.SpecialMember

internal class SpecialMemberBinder(val adapter: SpecialMemberAdapter) : (BaseViewHolder, SpecialMember) -> Unit {

    override fun invoke(holder: BaseViewHolder, item: SpecialMember) {
        holder.getView<ImageView>(R.id.imageAvatar).load(item.avatar.toString(), circleCrop = true)
        holder.setText(R.id.name, orEmpty(item.name, item.nickname))
        holder.setText(R.id.hospital, item.hospital)
        holder.setGone(R.id.hospital, !item.hospital.isNullOrEmpty())
        // Both branches set the titles visibility so that a recycled holder does not keep the
        // previous member's titles.
        if (item.title.isNullOrEmpty()) {
            holder.setGone(R.id.titles, false)
        } else {
            val titles = baseAdapter(R.layout.item_special_doctor_title, itemBinder = DoctorTitleItemBinder)
            holder.getView<RecyclerView>(R.id.titles).apply {
                isNestedScrollingEnabled = false
                layoutManager = FlexboxLayoutManager(context)
                adapter = titles
                visibility = View.VISIBLE
                // A new title adapter is built on every bind, and each comma-separated part
                // becomes one entry for DoctorTitleItemBinder.
                titles.setNewData(item.title!!.split(","))
            }
        }
        holder.getView<View>(R.id.buttonApply)?.setOnClickListener(SpecialMemberApplyClickListener(this, item))
        holder.getView<View>(R.id.buttonAction)?.setOnClickListener(SpecialMemberFollowClickListener(this, item))
        holder.itemView.setOnClickListener(SpecialMemberItemClickListener(item))
    }
}
