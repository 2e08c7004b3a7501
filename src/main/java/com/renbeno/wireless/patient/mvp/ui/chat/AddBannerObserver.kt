/*
 * Observes a result and, on success, fills the chat fragment's two banners from a ChantBannerBean.
 * The top banner gets the banner_list images. The floating banner is filled only when
 * suspension_list has entries; in that case the float view is shown first and message 17 is queued
 * on handlerShow. The bean is stored on the fragment first, because both adapters read
 * goodsRecommd from the fragment in their click handlers. Non-success results are ignored.
 */
package com.renbeno.wireless.patient.mvp.ui.chat

import android.view.View

import androidx.lifecycle.Observer

import com.renbeno.service.api.Result
import com.youth.banner.indicator.CircleIndicator

class AddBannerObserver <T>(val fragment: DoctorChatFragment,
                           val view2: View?,
                           val bannerView: com.youth.banner.Banner<*, *>,
                           val bannerPaintView: com.youth.banner.Banner<*, *>) :
    Observer<T> {
    override fun onChanged(result: T) {
        when (result) {
            is Result.Success -> {
                result.data?.let {
                    // Null data skips everything, and any data that is not a ChantBannerBean makes
                    // this cast throw ClassCastException.
                    val goodsRecommd = it as ChantBannerBean
                    fragment.goodsRecommd=goodsRecommd
                    // Passing this lets each adapter reach the fragment through owner when a
                    // banner is tapped.
                    bannerView.addBannerLifecycleObserver(fragment)
                        .setAdapter(ChantBannerAdapter(
                            goodsRecommd,
                            goodsRecommd.banner_list.map {
                                it.image
                            }.toMutableList(),
                            this))
                        .setIndicator(CircleIndicator(fragment.context))

                    if (goodsRecommd.suspension_list.isNotEmpty()) {

                        fragment.easyFloatView.show()
                        // 9 * 1000 is nine seconds in milliseconds, and handlerShow decides what
                        // message 17 does.
                        fragment.handlerShow.sendEmptyMessageDelayed(17, 9 * 1000)
                        bannerPaintView.addBannerLifecycleObserver(fragment)
                            .setAdapter(
                                SuspensionBannerAdapter(
                                    goodsRecommd,
                                    goodsRecommd.suspension_list.map {
                                        it.image
                                    }.toMutableList(),
                                    this))
                            .setIndicator(CircleIndicator(fragment.context))
                    }
                }
            }
        }
    }
}
