/*
 * Checks what the doctor team, search and member grid adapters bind into rows, without any layout
 * pass. rows() asks each adapter for a holder of the item's view type under a themed RecyclerView
 * parent and binds it directly. The cases pin down fallbacks: a null or empty name shows the
 * nickname. They also pin down thresholds: scores of 5 and 7 show no rank or stars, while 8 to 10
 * do.
 */
package com.renbeno.wireless.patient.adapter

import android.view.ContextThemeWrapper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.mvp.model.entity.MemberDetailDataEntity.TeamMembersBean
import com.renbeno.wireless.patient.mvp.model.entity.SimpleInfoEntity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TeamAdaptersTest {

    private fun member(id: Int, name: String?, score: Int, concerned: Boolean = false) =
        TeamMembersBean(id, id, name, "昵称$id", "avatar/$id.png", "仁本医院", "心血管内科", null, null, score, concerned)

    /** Binds each item to a row of [adapter], as the list would. */
    private fun <T> rows(adapter: BaseQuickAdapter<T, BaseViewHolder>, items: List<T>): List<View> {
        // AppTheme on the context lets layouts that use theme attributes inflate outside an
        // activity.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val parent = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
        adapter.setNewData(items)
        // Each row is created and bound once and never recycled, so each view holds only its own
        // item's data.
        return items.indices.map { i -> adapter.createViewHolder(parent, adapter.getItemViewType(i)).also { adapter.bindViewHolder(it, i) }.itemView }
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun View.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun doctorTeamListRowShowsLevelAboveSevenAndFollowState() {
        val (high, low) = rows(DoctorTeamListAdapter(), listOf(member(1, "钱伟", 10, true), member(2, null, 7)))
        assertEquals(listOf("钱伟", "示例10级", "仁本医院", "心血管内科", "已关注"),
            listOf(R.id.tv_mg_item_name, R.id.tv_team_rank, R.id.tv_team_hospital, R.id.tv_team_special, R.id.tv_team_follow).map { high.text(it) })
        // A score of 10 gives three stars.
        assertEquals(3, high.findViewById<AppCompatRatingBar>(R.id.rating_bar_team).numStars)
        // A score of 7 gives empty rank text and a hidden rating bar, and an unfollowed member
        // reads 关注.
        assertEquals(listOf("昵称2", "", "关注", false), listOf(low.text(R.id.tv_mg_item_name), low.text(R.id.tv_team_rank), low.text(R.id.tv_team_follow), low.shown(R.id.rating_bar_team)))
    }

    @Test
    fun indexSearchDoctorRowJoinsDiseaseAndTreatment() {
        val (both, disease, none) = rows(IndexSearchDoctorAdapter(), listOf(
            SimpleInfoEntity(null, "李建国", null, "高血压", "药物治疗", 8),
            SimpleInfoEntity(null, null, "王医生", "糖尿病", null, 5),
            SimpleInfoEntity(null, "孙强", null, null, "手术治疗", 9)))
        // When disease and treatment are both present they are joined with &.
        assertEquals(listOf("李建国", "高血压&药物治疗", "狄普8级"), listOf(R.id.tv_doctor_name, R.id.tv_doctor_disease, R.id.tv_doctor_rank).map { both.text(it) })
        // A score of 8 gives one star.
        assertEquals(1, both.findViewById<AppCompatRatingBar>(R.id.rating_doctor_level).numStars)
        // With no name, the third field is shown. A disease without a treatment is shown alone,
        // and a score of 5 hides the rank and stars.
        assertEquals(listOf("王医生", "糖尿病", false, false), listOf(disease.text(R.id.tv_doctor_name), disease.text(R.id.tv_doctor_disease), disease.shown(R.id.rating_doctor_level), disease.shown(R.id.tv_doctor_rank)))
        // Without a disease the field is hidden, even when a treatment is set.
        assertEquals(false, none.shown(R.id.tv_doctor_disease))
    }

    @Test
    fun teamMemberGridsNameMembersAndTagTheLeader() {
        val grid = rows(DoctorTeamAdapter(R.layout.item_im_team, 2), listOf(member(1, "钱伟", 9), member(2, "", 4)))
        // An empty name falls back to the nickname, just like a null one.
        assertEquals(listOf("钱伟", "昵称2"), grid.map { it.text(R.id.tv_mg_item_name) })
        // The tag shows only on the member whose id matches the 2 passed to the adapter.
        assertEquals(listOf(false, true), grid.map { it.shown(R.id.tv_assign_status) })
        val person = rows(PersonDoctorTeamAdapter(R.layout.item_person_doctor_team), listOf(member(3, null, 0)))
        assertEquals("昵称3", person[0].text(R.id.tv_doctor_name))
    }
}
