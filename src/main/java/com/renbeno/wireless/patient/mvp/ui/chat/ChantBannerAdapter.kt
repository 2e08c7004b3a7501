/*
 * Loads each image URL into the top chat banner with Glide and routes a tap by the jump_type of
 * the matching banner_list entry. The URL list is mapped in order from banner_list, so position
 * indexes both. Each branch opens its screen only while the fragment has an activity, and jump
 * types outside 1 to 5 do nothing.
 */
package com.renbeno.wireless.patient.mvp.ui.chat

import android.content.Intent

import com.bumptech.glide.Glide
import com.renbeno.wireless.patient.mvp.ui.banner_detail.BannerDeatilActivity
import com.renbeno.wireless.patient.mvp.ui.buy_member.BuyMemberAct
import com.renbeno.wireless.patient.mvp.ui.goods.GoodsDetailAct
import com.renbeno.wireless.patient.mvp.ui.specials.SpecialActivity
import com.renbeno.wireless.patient.mvp.ui.web.CustomWebActivity
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder

class ChantBannerAdapter(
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
        // The !! makes a null holder throw NullPointerException.
        Glide.with(holder!!.itemView)
            .load(url)
            .into(holder.imageView)
        holder.imageView.setOnClickListener {

            // The item is read at tap time from whatever bean the fragment holds then, not from
            // the bean passed to this adapter.
            val item = owner.fragment.goodsRecommd.banner_list[position]
            //跳转类型：1=>产品,2=>专场,3=>h5,4=>横幅详情,5=>购买会员
            when (item.jump_type) {
                1 -> {
                    owner.fragment.activity?.let {
                        // relation_id is passed as a String here, but it is passed unconverted to
                        // SpecialActivity below.
                        GoodsDetailAct.start(it, item.relation_id.toString())
                    }

                }
                2 -> {
                    owner.fragment.activity?.let {
                        SpecialActivity.start(it, item.relation_id)
                    }
                }
                3 -> {
                    owner.fragment.activity?.let {
                        CustomWebActivity.actionWeb(
                            it,
                            item.url
                        )
                    }
                }
                4 -> {
                    owner.fragment.activity?.let {
                        BannerDeatilActivity.start(
                            it,
                            item.id.toString(),
                            item.content
                        )
                    }
                }
                5 -> {
                    owner.fragment.activity?.let { activity ->
                        val intent = Intent(activity, BuyMemberAct::class.java)
                        // Starting from the fragment with request code 17 sends the result back to
                        // the fragment, and the activity is only checked for attachment.
                        owner.fragment.startActivityForResult(intent, 17)
                    }
                }
            }
        }
    }
}
