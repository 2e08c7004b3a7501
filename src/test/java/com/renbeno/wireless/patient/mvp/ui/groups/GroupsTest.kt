/*
 * Checks the group page and the my-groups card row. The group page shows its header and a list of
 * recommended groups, whose join buttons write applicants or members on the backend. The card row
 * shows at most three group cards plus a card that expands to the rest. The relayout and row
 * helpers lay the list out again and then read a view in a given row, so every read after a change
 * comes after a relayout.
 */
package com.renbeno.wireless.patient.mvp.ui.groups

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.JsonPrimitive
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.TestBackend
import com.renbeno.wireless.patient.mvp.model.groups.Group
import com.renbeno.wireless.patient.relayout
import com.renbeno.wireless.patient.row
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GroupsTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun groupPageShowsTheGroupAndJoinsRecommendedOnes() {
        // Opens group 1 by the intent factory; this test does not call signIn first.
        val activity = Robolectric.buildActivity(GroupActivity::class.java, GroupActivity.intent(RuntimeEnvironment.getApplication(), 1)).setup().get()
        assertEquals("高血压病友会", activity.findViewById<TextView>(R.id.tvName).text)
        // The subtitle joins the privacy, the category and the member count, 2 here.
        assertEquals("公开社群·心血管·2位成员", activity.findViewById<TextView>(R.id.textPrivacyAndCategory).text)
        // Reading rows needs a relayout first, so the rows exist and are bound with the loaded
        // data.
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView).apply { relayout() }
        val names = (0 until 3).map { list.row<TextView>(it, R.id.tvName).text }
        assertEquals(listOf("血糖互助营", "血压管理打卡", "心衰病友之家"), names)
        assertEquals(listOf("申请加入", "取消申请", "申请加入"), (0 until 3).map { list.row<TextView>(it, R.id.textJoinOrApply).text })

        // One tap per row: row 0 goes from apply to cancel, row 1 from cancel to apply, and row 2
        // from apply straight to joined. The relayout after each tap lets the next click hit a
        // rebound row.
        for (row in 0..2) {
            list.row<View>(row, R.id.textJoinOrApply).performClick()
            list.relayout()
        }
        assertEquals(listOf("取消申请", "申请加入", "已加入"), (0 until 3).map { list.row<TextView>(it, R.id.textJoinOrApply).text })
        val groups = backend.server.data
        // Row 0 is group 2, which records the user as an applicant; row 2 is group 6, which
        // records the user as a member.
        assertTrue(groups.find("groups", 2).getAsJsonArray("applicants").contains(JsonPrimitive(1001)))
        assertTrue(groups.find("groups", 6).getAsJsonArray("members").contains(JsonPrimitive(1001)))

        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertEquals(6, shadowOf(activity).nextStartedActivity.getIntExtra("id", 0))
    }

    @Test
    fun myGroupsShowThreeCardsAndTheRestOnTap() {
        backend.signIn()
        // The six groups differ only in the sixth argument, 1001 for the first and 2001 for the
        // rest, and that alone separates row 0 with a badge from row 1 without one.
        val groups = (1..6).map { Group(it, "群$it", null, true, 3, if (it == 1) 1001 else 2001, null, null, null, 150, true, false) }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val holder = BaseViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_my_groups, null))
        activity.setContentView(holder.itemView)
        // The binder is called directly with a holder inflated from the row layout and set as the
        // activity's content.
        MyGroupsItemBinder()(holder, groups)
        val list = holder.getView<RecyclerView>(R.id.recyclerView).apply { relayout() }
        // Three group cards plus one more card, which shows the remaining count, 6 - 3 = 3, as +
        // 3.
        assertEquals(4, list.adapter!!.itemCount)
        // A count of 150 is shown capped as 99+.
        assertEquals("99+", list.row<TextView>(0, R.id.tvBadge).text)
        assertEquals(View.GONE, list.row<View>(1, R.id.tvBadge).visibility)
        assertEquals("+ 3", list.row<TextView>(3, R.id.textSize).text)

        // Tapping the more card expands the list to all six groups.
        list.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        list.relayout()
        assertEquals(6, list.adapter!!.itemCount)
        // Position 5 is the sixth group, whose id 6 goes out as the extra.
        list.findViewHolderForAdapterPosition(5)!!.itemView.performClick()
        assertEquals(6, shadowOf(activity).nextStartedActivity.getIntExtra("id", 0))
    }
}
