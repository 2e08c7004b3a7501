/*
 * Opens a group's page when its card in "我的社群" is tapped.
 */
package com.renbeno.wireless.patient.mvp.ui.groups

import android.view.View
import com.renbeno.wireless.patient.mvp.model.groups.Group

/**
 * Holds the group for this card, and the tap starts GroupActivity with that group's id.
 */
internal class MyGroupClickListener(private val outer: MyGroupsItemBinder, private val group: Group) : View.OnClickListener {
    override fun onClick(v: View) = GroupActivity.start(v.context, group)
}
