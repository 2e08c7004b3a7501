/*
 * Feeds PicItem lists into the banner widget, loading each item's image url with Glide into the
 * holder's image view. adLink is not read here.
 */
package com.renbeno.wireless.patient.mvp.ui.chat

import com.bumptech.glide.Glide
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder

/** 广告图横幅 */
class ChantPicBannerAdapter(list: List<ChantBannerBean.PicItem>) : BannerImageAdapter<ChantBannerBean.PicItem>(list) {
    override fun onBindView(holder: BannerImageHolder, data: ChantBannerBean.PicItem, position: Int, size: Int) {
        Glide.with(holder.itemView).load(data.image).into(holder.imageView)
    }
}
