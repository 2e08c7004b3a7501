/*
 * A bottom sheet that builds one text row per list entry, using the entry's title and icon, and
 * adds a cancel row below them. Tapping a row closes the sheet and then passes that row's list
 * position to the callback, so the caller maps the index back to its own list.
 */
package com.renbeno.wireless.patient.mvp.ui.popupwindow

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.lxj.xpopup.core.BottomPopupView
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.mvp.model.entity.ItemDataEntity

/** A bottom menu of [list]; a tap closes it and hands the tapped index to [dataCallback]. */
class CommonPopup(context: Context, private val list: List<ItemDataEntity>, private val dataCallback: (Int) -> Unit) :
    BottomPopupView(context) {
    override fun getImplLayoutId() = R.layout.popup_common

    override fun onCreate() {
        super.onCreate()
        val container = findViewById<LinearLayout>(R.id.ll_common_items)
        list.forEachIndexed { index, item ->
            val row = LayoutInflater.from(context).inflate(R.layout.item_common_popup, container, false) as TextView
            row.text = item.title
            // item.icon is a drawable resource placed at the start; the 0 in the other three slots
            // means no drawable there.
            row.setCompoundDrawablesWithIntrinsicBounds(item.icon, 0, 0, 0)
            row.setOnClickListener {
                // The sheet is dismissed before the callback runs, and the index passed is the
                // position in list.
                dismiss()
                dataCallback(index)
            }
            container.addView(row)
        }
        findViewById<View>(R.id.tv_common_cancel).setOnClickListener { dismiss() }
    }
}
