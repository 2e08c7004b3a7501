/*
 * A bottom popup that lists the given guarantee strings, one per line, in tvGuarantee. A null list
 * shows an empty text.
 */
package com.renbeno.wireless.patient.pop

import android.content.Context
import android.widget.TextView
import com.lxj.xpopup.core.BottomPopupView
import com.renbeno.wireless.patient.R

/** The goods' service guarantees, one a line. */
class PopGoodsGuarantee(context: Context, private val guaranteeList: List<String>?) : BottomPopupView(context) {
    override fun getImplLayoutId() = R.layout.pop_goods_guarantee

    override fun onCreate() {
        findViewById<TextView>(R.id.tvGuarantee).text = guaranteeList.orEmpty().joinToString("\n")
    }
}
