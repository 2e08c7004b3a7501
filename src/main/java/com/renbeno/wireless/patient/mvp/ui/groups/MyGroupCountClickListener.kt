/*
 * Expands the "我的社群" row to show every group when the "+ N" tile is tapped.
 */
package com.renbeno.wireless.patient.mvp.ui.groups

import android.view.View

internal class MyGroupCountClickListener(private val outer: MyGroupsItemBinder) : View.OnClickListener {
    override fun onClick(v: View) = outer.showAll()
}
