/*
 * Binds the outpatient wait, confirm and complete adapters and the patient slot list in laid-out
 * lists. Each order's one-hour window is placed relative to now. A wait row's state follows that
 * window: inside it, the confirm button and doctor details show; before it, a countdown; after it,
 * an overdue notice. The slot list tracks checks per slot, per day group, for all slots and for
 * the coming week.
 */
package com.renbeno.wireless.patient.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.mvp.model.entity.MultiOutPatientEntity
import com.renbeno.wireless.patient.mvp.model.entity.OutPatientDataEntity
import com.renbeno.wireless.patient.mvp.model.entity.OutPatientEntity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OutpatientAdaptersTest {

    /**
     * Taken once per test instance. A little time passes before binding, and truncation drops
     * partial minutes, so 2 h ahead reads as 1 hour 59 minutes.
     */
    private val now = System.currentTimeMillis()
    private val hour = 3_600_000L

    /**
     * Every order lasts exactly one hour, from `from` to `from + hour`; block sets the other
     * fields.
     */
    private fun order(from: Long, block: OutPatientDataEntity.OutPatientListEntity.() -> Unit = {}) =
        OutPatientDataEntity.OutPatientListEntity().apply { fromDateTime = from; toDateTime = from + hour; block() }

    /** The rows of [items] bound by [adapter] in a laid-out list. */
    private fun <T> show(adapter: BaseQuickAdapter<T, *>, items: List<T>): RecyclerView {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        adapter.setNewData(items)
        return RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            this.adapter = adapter
            activity.setContentView(this)
            relayout()
        }
    }

    /**
     * The 20000 px height keeps all rows bound, so getChildAt(0..2) are rows 0 to 2 in order.
     */
    private fun RecyclerView.relayout() {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 20000)
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun View.visible(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun waitRowsFollowTheConsultationWindow() {
        val rows = show(OutPatientWaitAdapter(), listOf(
            order(now - hour / 2) { score = 9; actualAmount = 30.0; disease = "高血压"; treatment = "药物治疗" },
            order(now + 2 * hour) { score = 7 },
            order(now - 3 * hour) { assignType = 1; actualAmount = 30.0 }))
        val (open, coming, missed) = (0..2).map { rows.getChildAt(it) }
        assertTrue(open.visible(R.id.tv_confirm))
        // A score of 9 gives two stars and the rank label "狄普9级".
        assertEquals(2, open.findViewById<RatingBar>(R.id.rating_bar_rank).numStars)
        assertEquals("狄普9级", open.text(R.id.tv_doctor_rank))
        // Disease and treatment are joined with &.
        assertEquals("高血压&药物治疗", open.text(R.id.tv_doctor_entity))
        assertEquals("¥30.0", open.text(R.id.tvMoney))

        assertFalse(coming.visible(R.id.tv_confirm))
        assertFalse(coming.visible(R.id.rating_bar_rank))
        assertTrue(coming.text(R.id.tv_consult_d_time).startsWith("距咨询1小时"))
        // An order with no amount set reads 免费.
        assertEquals("免费", coming.text(R.id.tvMoney))

        assertEquals("已错过咨询时间", missed.text(R.id.tv_consult_d_time))
        assertTrue(missed.visible(R.id.tv_timeout_des))
        // The window ended two hours ago, so the overdue text begins with 2小时, not 3.
        assertTrue(missed.text(R.id.tv_timeout_des).startsWith("已逾期2小时"))
        // assignType 1 shows 医院 even with an amount of 30.
        assertEquals("医院", missed.text(R.id.tvMoney))
        // The missed row's holder rebound to the open consultation drops the overdue texts.
        (rows.adapter as OutPatientWaitAdapter).onBindViewHolder(rows.findViewHolderForAdapterPosition(2) as BaseViewHolder, 0)
        // The empty text and hidden notice show that every bind resets both, which recycled
        // holders rely on.
        assertEquals("", missed.text(R.id.tv_consult_d_time))
        assertFalse(missed.visible(R.id.tv_timeout_des))
    }

    @Test
    fun confirmRowsCountDownAndCompleteRowsShowTheStatus() {
        val confirm = show(OutPatientConfirmAdapter(), listOf(order(now + 26 * hour))).getChildAt(0)
        // 26 h ahead minus the elapsed milliseconds is 25 h 59 min, which reads as 1 day and 1
        // hour.
        assertTrue(confirm.text(R.id.tv_consult_d_time).startsWith("距咨询1天1小时"))
        val complete = show(OutPatientCompleteAdapter(), listOf(order(now) { status = 900 }, order(now) { status = 123 }))
        assertEquals("已完成", complete.getChildAt(0).text(R.id.tv_outpatient_status))
        // Status 900 maps to 已完成, and a status the adapter does not know falls back to 未知.
        assertEquals("未知", complete.getChildAt(1).text(R.id.tv_outpatient_status))
    }

    @Test
    fun slotChecksByItemDayAllAndLastWeek() {
        val day = 24 * hour
        // Slots in a group end together at offset + hour, but each starts its id in ms later, so
        // no two starts are equal.
        fun group(offset: Long, vararg ids: Int) =
            MultiOutPatientEntity(ids.map { OutPatientEntity(it, now + offset + it, now + offset + hour) })
        val adapter = PatientListAdapter()
        val list = show(adapter, listOf(group(day, 1, 2), group(10 * day, 3)))
        // Nothing is checked at first, so the id string is empty.
        assertEquals("", adapter.loadCheckIds())
        val first = list.getChildAt(0)
        val slots = first.findViewById<RecyclerView>(R.id.recycler_view_patient_item)
        slots.getChildAt(0).performClick()
        // Relayout rebinds the outer row so its title checkbox shows the new state.
        list.relayout()
        assertFalse(first.findViewById<CheckBox>(R.id.cb_title).isChecked)
        slots.getChildAt(1).performClick()
        list.relayout()
        // The title is checked only once both slots of its day are checked.
        assertTrue(first.findViewById<CheckBox>(R.id.cb_title).isChecked)
        // Each id is followed by a comma, the last one included.
        assertEquals("1,2,", adapter.loadCheckIds())

        adapter.checkAll()
        assertEquals("1,2,3,", adapter.loadCheckIds())
        adapter.checkLastWeek()
        // checkLastWeek keeps the group one day ahead and unchecks the one ten days ahead, leaving
        // ids 1 and 2.
        assertEquals("1,2,", adapter.loadCheckIds())
        assertEquals(listOf(true, false), adapter.data.map { it.isCheck })
    }
}
