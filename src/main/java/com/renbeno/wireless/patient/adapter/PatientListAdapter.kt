/*
 * Shows patient schedule groups, one row per group, each headed by the date and weekday of the
 * group's first entry and holding a nested list of that group's entries. Check state lives only in
 * the entities' isCheck flags, on each group and on each entry. Binding, entry clicks, checkAll
 * and checkLastWeek all read and write these flags, and loadCheckIds later gathers the checked
 * entry ids from them. Title clicks are only registered here as child clicks, so whoever listens
 * on this adapter must handle them.
 */
package com.renbeno.wireless.patient.adapter

import android.graphics.Paint
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.mvp.model.entity.MultiOutPatientEntity
import com.renbeno.wireless.patient.mvp.model.entity.OutPatientEntity
import com.renbeno.wireless.patient.widget.decoration.CommonItemDecoration

import java.util.Calendar

class PatientListAdapter :
    BaseQuickAdapter<MultiOutPatientEntity, BaseViewHolder>(R.layout.item_patient) {
    override fun convert(helper: BaseViewHolder, item: MultiOutPatientEntity) {
        // The group date comes from the first entry's start time, so a group with an empty
        // patientList throws here.
        val dateMillis = item.patientList[0].fromDateTime
        val week = TimeUtils.getChineseWeek(dateMillis)
        helper.setText(
            R.id.tv_patient_date,
            TimeUtils.millis2String(dateMillis, "yyyy-MM-dd").toString() + " " + week
        )
        val recyclerView = helper.getView<RecyclerView>(R.id.recycler_view_patient_item)
        // A new layout manager and inner adapter are built on every bind, so a recycled row never
        // keeps the previous group's nested list.
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        // Decorations survive recycling, so this guard stops the spacing from stacking each time
        // the row is rebound.
        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(CommonItemDecoration(30))
        }
        val adapter = PatientListItemAdapter()
        adapter.setNewData(item.patientList)
        recyclerView.adapter = adapter
        helper.setChecked(R.id.cb_title, item.isCheck)
        // Copies the group flag onto every entry, so rebinding a partly checked group leaves all
        // its entries unchecked.
        adapter.check(item.isCheck)
        helper.addOnClickListener(R.id.ll_title_container)
        adapter.setOnItemClickListener { _, _, position ->
            val list = item.patientList
            val entity = list[position]
            entity.isCheck = !entity.isCheck
            // The group counts as checked only when all its entries are, e.g. 2 of 3 checked gives
            // false and 3 of 3 gives true.
            val checkList = list.filter { it.isCheck }
            item.isCheck = checkList.size == list.size
            adapter.notifyDataSetChanged()
            helper.setChecked(R.id.cb_title, item.isCheck)
        }
    }

    /**
     * Ids follow group order and each is followed by a comma, e.g. checked ids 5 and 9 give
     * "5,9,", and no checked entry gives an empty string.
     */
    fun loadCheckIds(): String {
        val sb = StringBuilder()
        data.forEach {
            val patientList = it.patientList
            val checkPatient = patientList.filter { item ->
                item.isCheck
            }
            checkPatient.forEach { item ->
                sb.append(item.id.toString())
                sb.append(",")
            }
        }
        return sb.toString()
    }

    fun checkAll() {
        // map hands back the same group objects after setting their flags, so setNewData mainly
        // triggers a redraw of the changed state.
        val newList = data.map { multiOutPatient ->
            multiOutPatient.isCheck = true
            val patientList = multiOutPatient.patientList.map {
                it.isCheck = true
                it
            }
            multiOutPatient.patientList = patientList
            multiOutPatient
        }
        setNewData(newList)
    }

    fun checkLastWeek() {
        val today = Calendar.getInstance()
        // The cutoff is now plus seven days, so past entries and anything up to a week ahead pass,
        // e.g. an entry 3 days out is checked and one 10 days out is not.
        today.add(Calendar.DATE, 7)
        val maxCal = today.timeInMillis
        val newList = data.map { multiOutPatient ->
            val item = multiOutPatient.patientList.firstOrNull()
            // An empty group falls back to the cutoff itself, which fails the strict less-than
            // test and leaves it unchecked.
            val itemTime = item?.fromDateTime ?: maxCal
            multiOutPatient.isCheck = itemTime < maxCal
            val check = multiOutPatient.isCheck
            val patientList = multiOutPatient.patientList.map {
                it.isCheck = check
                it
            }
            multiOutPatient.patientList = patientList
            multiOutPatient
        }
        setNewData(newList)
    }

    inner class PatientListItemAdapter() :
        BaseQuickAdapter<OutPatientEntity, BaseViewHolder>(R.layout.item_patient_detail) {

        override fun convert(helper: BaseViewHolder, item: OutPatientEntity) {
            if (TextUtils.isEmpty(item.title)) {
                // With this holder, setGone(id, false) hides the view, so the title shows only
                // when it is non-empty.
                helper.setGone(R.id.tv_title, false)
            } else {
                helper.setText(R.id.tv_title, item.title)
                    .setGone(R.id.tv_title, true)
            }
            // Only 1 and 2 have their own labels, and every other value, including 0, gets the
            // third label.
            val wayName = when (item.consultationType) {
                1 -> {
                    "在线咨询"

                }
                2 -> {
                    "线下面诊"

                }
                else -> {
                    "线上线下均可"
                }
            }
            if (item.isCheck) {
                helper.setBackgroundRes(R.id.ll_item_container, R.drawable.shape_normal_bg)
            } else {
                helper.setBackgroundRes(R.id.ll_item_container, R.drawable.shape_ring_bg)
            }
            helper.setChecked(R.id.cb_item, item.isCheck)
            helper.setText(R.id.tv_patient_way, wayName)
                .setText(
                    R.id.tv_patient_time,
                    TimeUtils.millis2String(item.fromDateTime, "HH:mm").toString()
                            + "-" + TimeUtils.millis2String(item.toDateTime, "HH:mm").toString()
                )
                .setText(R.id.tv_hospital_type, "医院门诊")
                .setText(R.id.tv_hospital_name, item.hospitalName)

            // For assignType 1 the price and inventory views are hidden and the hospital views
            // shown; otherwise the reverse, and the hospital name also needs a non-empty value.
            val grab = item.assignType == 1
            helper.setGone(R.id.ll_price_inventory, !grab)
                .setGone(R.id.tv_patient_discount, !grab)
                .setGone(R.id.tv_patient_money, !grab)
                .setGone(R.id.tv_inventory, !grab)
                .setGone(R.id.tv_hospital_type, grab)
                .setGone(R.id.tv_hospital_name_hos, grab)
                .setGone(R.id.tv_hospital_name, grab && !TextUtils.isEmpty(item.hospitalName))


            val inventory = item.inventory
            // An inventory of 0 gets the full label, and any other value is shown as a count, e.g.
            // 3 becomes "剩3位".
            val inventoryText = if (inventory != 0) "剩${inventory}位" else "已满额"

            helper.setText(R.id.tv_inventory, inventoryText)
                .setText(R.id.tv_hospital_name_hos, inventoryText)
            val patientPrice = helper.getView<TextView>(R.id.tv_patient_money)
            // Assigning flags replaces the paint's earlier flags, so anti-aliasing is set again
            // next to the strike-through.
            patientPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            // The struck original price shows only when it differs from actualPrice and is
            // positive, e.g. 100 against 80 shows it and 80 against 80 hides it.
            patientPrice.visibility = if (item.price == item.actualPrice) View.GONE else
                if (item.price > 0) View.VISIBLE else View.GONE
            patientPrice.text = "¥${item.price}"
            val spannable = SpannableStringBuilder()
            if (item.actualPrice == 0) {
                spannable.append("免费")
            } else {
                // the currency sign is drawn at 80% of the text size
                spannable.setSpan(
                    RelativeSizeSpan(0.8f), spannable.length,
                    spannable.append("¥").length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                // The amount is appended after the span's exclusive end, so it keeps the full text
                // size.
                spannable.append(item.actualPrice.toString())
            }
            helper.setText(R.id.tv_patient_discount, SpannedString(spannable))
        }

        fun check(check: Boolean) {
            data.forEach { it.isCheck = check }
            notifyDataSetChanged()
        }

        /**
         * Returns true for an empty list as well.
         */
        fun isCheckAll(): Boolean {
            data.forEach {
                if (!it.isCheck) return false
            }
            return true
        }
    }
}
