/*
 * Loads center-cropped images into the floating banner. On a tap it records a spread click through
 * the fragment's view model, then opens the goods detail screen. The item comes from the
 * fragment's current suspension_list at the tapped position, which matches the URL list mapped in
 * order from that list.
 */
package com.renbeno.wireless.patient.mvp.ui.chat

import android.view.View

import com.bumptech.glide.Glide
import com.renbeno.wireless.patient.mvp.ui.goods.GoodsDetailAct
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder

class SuspensionBannerAdapter(
    val bean: ChantBannerBean?,
    list: MutableList<String>?,
    val owner: AddBannerObserver<*>
) : BannerImageAdapter<String>(list) {

    override fun onBindView(
        holder: BannerImageHolder?,
        url: String?,
        position: Int,
        size: Int
    ) {
        Glide.with(holder!!.itemView)
            .load(url)
            .centerCrop()
            .into(holder.imageView)
        holder.imageView.setOnClickListener(View.OnClickListener {

            val item = owner.fragment.goodsRecommd.suspension_list[position]
            // The click is reported before navigating, and it is reported even when the fragment
            // has no activity.
            owner.fragment.viewModel.spreadClick(item.spread_id.toString())

            owner.fragment.activity?.let {
                GoodsDetailAct.start(it, item.goods_id.toString())
            }
        })
    }
}
