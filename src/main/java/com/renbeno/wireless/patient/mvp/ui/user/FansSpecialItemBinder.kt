/*
 * Binds one special in a fan's list with a rounded avatar, the name, the hospital and a follow
 * toggle. The toggle's label and checked state come from item.follow. Its click listener receives
 * this binder, the holder and the item.
 */
package com.renbeno.wireless.patient.mvp.ui.user

import android.widget.CheckedTextView
import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.renbeno.core.extensions.dp
import com.renbeno.core.extensions.isNotEmpty
import com.renbeno.core.extensions.load
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.mvp.model.specials.SpecialDetails

internal class FansSpecialItemBinder(private val parent: FansSpecialsBinder) : (BaseViewHolder, SpecialDetails.Simple) -> Unit {

    override fun invoke(holder: BaseViewHolder, item: SpecialDetails.Simple) {
        holder.getView<ImageView>(R.id.imageAvatar).load(item.avatar.toString(), cornerRadius = 10.dp)
        holder.setText(R.id.textName, item.name)
        holder.setText(R.id.textHospital, item.hospitalName)
        holder.setGone(R.id.textHospital, item.hospitalName.isNotEmpty())
        holder.setGone(R.id.layoutFollow, true)
        holder.getView<CheckedTextView>(R.id.checkFollow)?.apply {
            text = if (item.follow == 1) "已关注" else "+ 关注"
            // Checked means not yet followed: follow 1 gives the followed label and unchecked, and
            // any other value gives the follow label and checked.
            isChecked = item.follow != 1
            setOnClickListener(FansSpecialCheckListener(this@FansSpecialItemBinder, holder, item))
        }
        holder.itemView.setOnClickListener(FansSpecialItemClickListener(item))
    }

}
