/*
 * Click listeners that the row binders attach to group, member and search-result rows. Each one
 * keeps the row's item and, where it needs the screen, the binder, whose adapter's act is the
 * SpecialActivity. A click either forwards to that activity or to its view model, or opens the
 * member's profile. None of them change the list directly: results come back through
 * SpecialActivity's observers.
 */
package com.renbeno.wireless.patient.mvp.ui.specials

import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.renbeno.wireless.patient.mvp.model.specials.SpecialGroup
import com.renbeno.wireless.patient.mvp.model.specials.SpecialMember
import com.renbeno.wireless.patient.mvp.ui.user.startUserProfileActivity

/** The owner renames a group. */
internal class SpecialGroupClickListener(private val binder: SpecialGroupBinder, private val item: SpecialGroup) : View.OnClickListener {
    override fun onClick(v: View) {
        // The field starts with the group's current name so the user edits it rather than retyping
        // it.
        val input = EditText(v.context).apply { setText(item.name) }
        // Cancel does nothing. Confirm sends the text exactly as typed.
        AlertDialog.Builder(v.context).setTitle("修改分组名称").setView(input)
            .setNegativeButton("取消", null)
            .setPositiveButton("确定") { _, _ -> binder.adapter.act.renameGroup(item, input.text.toString()) }
            .show()
    }
}

/** Asks the member for a consultation: the one-to-one chat with them. */
internal class SpecialMemberApplyClickListener(private val binder: SpecialMemberBinder, private val item: SpecialMember) : View.OnClickListener {
    override fun onClick(v: View) = binder.adapter.act.viewModel.oneToOneChat(item.userId)
}

/**
 * The follow button of a member row. SpecialActivity remembers the item so the answer can set its
 * follow state.
 */
internal class SpecialMemberFollowClickListener(private val binder: SpecialMemberBinder, private val item: SpecialMember) : View.OnClickListener {
    override fun onClick(v: View) = binder.adapter.act.follow(item)
}

/** The found member's button: the owner removes the member from its group, others follow or unfollow. */
internal class SearchSpecialMemberApplyListener(private val binder: SearchSpecialMemberBinder, private val item: SpecialMember) : View.OnClickListener {
    override fun onClick(v: View) {
        val adapter = binder.adapter
        // owner == 1 decides the action. groupOf returns the first group that holds the member, so
        // a member listed in several groups is removed from the first of them.
        if (adapter.specialDetails.owner == 1) adapter.act.removeMember(adapter.groupOf(item), item) else adapter.act.follow(item)
    }
}

/** Opens the member's profile. */
internal class SpecialMemberItemClickListener(private val item: SpecialMember) : View.OnClickListener {
    override fun onClick(v: View) = v.context.startUserProfileActivity(item.userId)
}

/**
 * Search-result rows open the same profile as member rows.
 */
internal class SearchSpecialMemberItemClickListener(private val item: SpecialMember) : View.OnClickListener {
    override fun onClick(v: View) = v.context.startUserProfileActivity(item.userId)
}
