/*
 * Shows a bottom-anchored XPopup menu built from the given items when a view is clicked, then runs
 * the action of the item the user picks.
 */
package com.renbeno.wireless.patient.mvp.ui.activity

import android.view.View

import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import com.renbeno.wireless.patient.mvp.model.entity.ItemDataEntity
import com.renbeno.wireless.patient.mvp.ui.popupwindow.CommonPopup

internal class CommonPopupClickListener(
    private val activity: OutPatientOrderDetailActivity,
    private val list: List<ItemDataEntity>
) :View.OnClickListener{

    override fun onClick(v: View?) {
        //弹出底部操作菜单，点击后执行对应操作
        XPopup.Builder(activity)
            .popupPosition(PopupPosition.Bottom)
            .asCustom(CommonPopup(activity, list){
                // The callback value is used as an index into list, so it must lie in 0 until
                // list.size or this line throws.
                list[it].action()
            }).show()
    }
}
