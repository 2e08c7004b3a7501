/*
 * A group as the backend returns it, including joinGroup's answer. joined and applied are nullable
 * vars holding the signed-in user's state, so treat null as false when reading them.
 */
package com.renbeno.wireless.patient.mvp.model.groups

import android.content.Context
import android.content.Intent
import com.renbeno.wireless.patient.mvp.ui.groups.GroupActivity

/**
 * A group as the signed-in user sees it. privacy true is a public group, which one joins at once;
 * an internal one is applied for (applied) until its founder lets one in.
 */
class Group(
    val id: Int,
    val name: String?,
    val categoryName: String?,
    val privacy: Boolean,
    val memberCount: Int,
    val foundersUserId: Int,
    val foundersAvatar: String?,
    val pictureWall: String?,
    val pictureWallThumbnail: String?,
    /** Applications waiting for the founder. */
    val pendingAuditCount: Int?,
    var joined: Boolean?,
    var applied: Boolean?
) {
    /**
     * Builds the intent for this group's screen from its id alone; the caller still has to start
     * it.
     */
    fun gotoGroupIntent(context: Context): Intent = GroupActivity.intent(context, id)
}

/** A page of groups: [total] of them in all. */
class GroupList(val total: Int, val list: List<Group>)
