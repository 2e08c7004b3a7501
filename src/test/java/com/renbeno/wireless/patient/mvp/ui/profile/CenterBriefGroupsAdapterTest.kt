/*
 * Binds a GroupList of three groups through CenterBriefGroupsAdapter in a host list. It checks the
 * visibility line and the apply labels, shows that tapping apply joins one group and leaves a
 * pending application on another, and checks that a row tap opens GroupActivity with the group's
 * id.
 */
package com.renbeno.wireless.patient.mvp.ui.profile

import android.view.View
import android.widget.TextView
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.TestBackend
import com.renbeno.wireless.patient.hostList
import com.renbeno.wireless.patient.mvp.model.groups.Group
import com.renbeno.wireless.patient.mvp.model.groups.GroupList
import com.renbeno.wireless.patient.mvp.ui.groups.GroupActivity
import com.renbeno.wireless.patient.relayout
import com.renbeno.wireless.patient.row
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CenterBriefGroupsAdapterTest {
    @get:Rule
    val backend = TestBackend()

    /**
     * Only id, privacy, joined and applied vary. joined and applied may be null. The other fields
     * are fixed sample values.
     */
    private fun group(id: Int, privacy: Boolean, joined: Boolean?, applied: Boolean?) =
        Group(id, "群$id", "心血管", privacy, 2, 2001, null, null, null, 0, joined, applied)

    @Test
    fun applyButtonJoinsAndShowsTheState() {
        val adapter = CenterBriefGroupsAdapter()
        // The rows come out as privacy true and not joined, then privacy false with joined null,
        // then joined.
        adapter.adapterData = GroupList(3, listOf(group(6, true, false, false), group(2, false, null, false), group(3, true, true, false)))
        val list = hostList(adapter)
        // The first group, with privacy true and 2 members, reads 公开社群·2位成员.
        assertEquals("公开社群·2位成员", list.row<TextView>(0, R.id.uv_visibility_and_member_count).text)
        assertEquals(listOf("申请加入", "申请加入", "已加入"), (0..2).map { list.row<TextView>(it, R.id.uv_apply).text })
        // Rows 0 and 1 are tapped, and relayout after each tap rebinds the rows so the new labels
        // are shown.
        for (row in 0..1) {
            list.row<View>(row, R.id.uv_apply).performClick()
            list.relayout()
        }
        // The privacy-true group turned to 已加入, while the privacy-false group now offers 取消申请.
        assertEquals(listOf("已加入", "取消申请"), (0..1).map { list.row<TextView>(it, R.id.uv_apply).text })

        // Tapping row 1 opens GroupActivity carrying id 2, the id of the second group.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val started = shadowOf(list.context as android.app.Activity).nextStartedActivity
        assertEquals(GroupActivity::class.java.name, started.component!!.className)
        assertEquals(2, started.getIntExtra("id", 0))
    }
}
