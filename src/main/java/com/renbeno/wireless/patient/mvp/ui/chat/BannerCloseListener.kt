/*
 * Click listener that sets both the close container and its banner to GONE, so neither takes
 * layout space.
 */
package com.renbeno.wireless.patient.mvp.ui.chat

import android.view.View
import android.widget.RelativeLayout

/**
 * 关闭
 */
class BannerCloseListener(val rlClose: RelativeLayout, val banner: com.youth.banner.Banner<*, *>) : View.OnClickListener {
    override fun onClick(view: View?) {
        rlClose.visibility = View.GONE
        banner.visibility = View.GONE
    }
}
