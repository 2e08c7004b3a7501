/*
 * Fills one search-result row for a special member with the avatar, the name, the hospital, the
 * titles as a wrapping list, and a follow control. The follow control's label, colors and icon
 * depend on whether the viewer owns the special and whether the member is already followed. Each
 * view's state is set from the item and from the shared SpecialMemberAdapter on every bind. Clicks
 * on the follow card and on the whole row go to separate listener objects.
 */
package com.renbeno.wireless.patient.mvp.ui.specials

import android.graphics.Color
import android.view.View
import android.widget.CheckedTextView
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.card.MaterialCardView
import com.renbeno.core.extensions.load
import com.renbeno.core.extensions.matcherText
import com.renbeno.core.extensions.orEmpty
import com.renbeno.core.extensions.setCompoundDrawables
import com.renbeno.core.widget.recyclerview.baseAdapter
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.app.CurrentUser
import com.renbeno.wireless.patient.mvp.model.specials.SpecialMember

internal class SearchSpecialMemberBinder(val adapter: SpecialMemberAdapter) : (BaseViewHolder, SpecialMember) -> Unit {

    override fun invoke(holder: BaseViewHolder, item: SpecialMember) {
        holder.getView<ImageView>(R.id.imageAvatar).load(item.avatar.toString(), circleCrop = true)
        // The name falls back to the nickname through orEmpty, then matcherText applies the
        // adapter's current searchTextPattern to it.
        holder.setText(R.id.name, orEmpty(item.name, item.nickname).matcherText(adapter.searchTextPattern))
        holder.setText(R.id.hospital, item.hospital)
        holder.setGone(R.id.hospital, !item.hospital.isNullOrEmpty())
        // Visibility is set in both branches because a recycled holder may still show the previous
        // member's titles.
        if (item.title.isNullOrEmpty()) {
            holder.setGone(R.id.titles, false)
        } else {
            val titles = baseAdapter(R.layout.item_special_doctor_title, itemBinder = SearchDoctorTitleItemBinder)
            holder.getView<RecyclerView>(R.id.titles).apply {
                isNestedScrollingEnabled = false
                layoutManager = FlexboxLayoutManager(context)
                adapter = titles
                visibility = View.VISIBLE
                // The title string is split on commas, so "A,B" becomes two entries, each bound by
                // SearchDoctorTitleItemBinder.
                titles.setNewData(item.title!!.split(","))
            }
        }
        holder.getView<MaterialCardView>(R.id.follow)?.apply card@{
            // The follow card is hidden on the signed-in user's own row, matched by userId against
            // CurrentUser.
            this@card.visibility = if (item.userId != CurrentUser.userId) View.VISIBLE else View.GONE
            val strokeColor = when {
                item.follow == 1 -> Color.parseColor("#bfbfbf")
                adapter.specialDetails.owner == 1 -> Color.parseColor("#bfbfbf")
                else -> Color.parseColor("#1977f1")
            }
            this@card.setStrokeColor(strokeColor)
            this@card.setOnClickListener(SearchSpecialMemberApplyListener(this@SearchSpecialMemberBinder, item))
        }
        holder.getView<CheckedTextView>(com.renbeno.R.id.checked)?.apply follow@{
            // The owner check comes before the follow check here, so an owner sees the remove
            // label even for a followed member. For example, owner 1 and follow 1 give the remove
            // label, the muted stroke and text colors, and the same 0 drawable as a followed
            // member.
            this@follow.text = when {
                adapter.specialDetails.owner == 1 -> "移除"
                item.follow == 1 -> "已关注"
                else -> "关注"
            }
            this@follow.setTextColor(when {
                item.follow == 1 -> Color.parseColor("#434343")
                adapter.specialDetails.owner == 1 -> Color.parseColor("#434343")
                else -> Color.parseColor("#1977f1")
            })
            this@follow.setCompoundDrawables(when {
                adapter.specialDetails.owner == 1 -> 0
                item.follow == 1 -> 0
                else -> R.drawable.icon_follow
            })
        }
        holder.itemView.setOnClickListener(SearchSpecialMemberItemClickListener(item))
    }
}
