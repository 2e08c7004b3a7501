/*
 * Binds one upcoming or in-progress outpatient order per row, using item_outpatient_status.
 * Besides the shared avatar, name, rank, disease, type, time, title, price and tag chip fields,
 * convert compares the current clock with the order's start and end times. Inside the window it
 * shows the confirm button. Before the window it shows a countdown. After the window it shows a
 * missed label and how long the order is overdue. The clock is read during binding, so these texts
 * change only when the row is rebound.
 */
package com.renbeno.wireless.patient.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.flexbox.FlexboxLayout
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.mvp.model.entity.OutPatientDataEntity
import com.renbeno.wireless.patient.utils.getDistanceTime
import com.renbeno.wireless.patient.utils.ImageLoaderUtil

class OutPatientWaitAdapter :
    BaseQuickAdapter<OutPatientDataEntity.OutPatientListEntity, BaseViewHolder>(R.layout.item_outpatient_status) {


    override fun convert(helper: BaseViewHolder,
                         item: OutPatientDataEntity.OutPatientListEntity) {
        val headerView = helper.getView<ImageView>(R.id.iv_header)
        ImageLoaderUtil.loadCircleImg(mContext, headerView, item.avatar)
        // Uses nickname when name is null or empty.
        helper.setText(R.id.tv_name, if (TextUtils.isEmpty(item.name)) item.nickname else item.name)
        // A score of 10 gives rank 3 and three filled stars. Scores up to 7 hide both rank views.
        val rank = item.score - 7
        if (rank > 0) {

            // setGone(true) shows the view and setGone(false) sets it GONE; both branches must
            // update both views because rows are reused.
            helper.setGone(R.id.rating_bar_rank, true)
            helper.setGone(R.id.tv_doctor_rank, true)
            val star: AppCompatRatingBar = helper.getView<View>(R.id.rating_bar_rank) as AppCompatRatingBar
            star.numStars = rank
            helper.setRating(R.id.rating_bar_rank, rank.toFloat())
            helper.setText(R.id.tv_doctor_rank, "狄普" + item.score + "级")
        } else {

            helper.setGone(R.id.rating_bar_rank, false)
            helper.setGone(R.id.tv_doctor_rank, false)
        }
        if (!TextUtils.isEmpty(item.disease)) {

            helper.setGone(R.id.tv_doctor_entity, true)
            // Non-empty treatment gives "disease&treatment"; otherwise the disease alone is shown.
            val diseaseText: CharSequence? =
                if (item.treatment.isNullOrEmpty()) item.disease else item.disease + "&" + item.treatment
            helper.setText(R.id.tv_doctor_entity, diseaseText)
        } else {

            helper.setGone(R.id.tv_doctor_entity, false)
        }
        val typeText = when (item.consultationType) {
            1 -> "在线咨询"
            2 -> "线下面诊"
            else -> "线上线下均可"
        }
        // tv_confirm is registered on every bind, but it is tappable only while the branch below
        // leaves it visible, since GONE views receive no taps.
        helper.addOnClickListener(R.id.fl_doctor_more)
        helper.addOnClickListener(R.id.iv_header)
        helper.addOnClickListener(R.id.tv_confirm)
        helper.setText(R.id.tv_consult_way, typeText)
        val times = SpannableStringBuilder()
        times.append(" · ")
        val timeStartSpan = ForegroundColorSpan(Color.BLACK)
        // The black span starts after the 3-character " · " prefix.
        val starTimeStart = times.length
        times.append(TimeUtils.millis2String(item.fromDateTime, "yyyy-MM-dd "))
        val boldSpan = StyleSpan(Typeface.BOLD)
        val valueStart = times.length
        times.append(TimeUtils.millis2String(item.fromDateTime, "HH:mm~"))
        times.append(TimeUtils.millis2String(item.toDateTime, "HH:mm"))
        times.setSpan(boldSpan, valueStart, times.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        times.setSpan(timeStartSpan, starTimeStart, times.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        helper.setText(R.id.tv_time, SpannedString(times))
        // Read once so all three comparisons below use the same instant.
        val currentTime = System.currentTimeMillis()
        val starTime = item.fromDateTime
        val endTime = item.toDateTime
        // The start is inclusive and the end exclusive. With from=1000 and to=2000, now=1000 is
        // inside the window and now=2000 is not.
        if (starTime <= currentTime && endTime > currentTime) {

            helper.setGone(R.id.tv_confirm, true)
            helper.setGone(R.id.tv_timeout_des, false)
            // Blanked so a recycled row does not keep an older countdown or missed label.
            helper.setText(R.id.tv_consult_d_time, "")
        } else if (currentTime < item.fromDateTime) {

            helper.setGone(R.id.tv_confirm, false)
            helper.setGone(R.id.tv_timeout_des, false)
            // Shows the time remaining until fromDateTime.
            helper.setText(R.id.tv_consult_d_time, "距咨询" + getDistanceTime(item.fromDateTime))
        } else if (currentTime > item.toDateTime) {

            helper.setGone(R.id.tv_confirm, false)
            helper.setGone(R.id.tv_timeout_des, true)
            helper.setText(R.id.tv_consult_d_time, "已错过咨询时间")
            // Precision 3 limits the overdue span between now and toDateTime to its three largest
            // units.
            helper.setText(R.id.tv_timeout_des, "已逾期" + TimeUtils.getFitTimeSpan(currentTime, item.toDateTime, 3))
        } else {

            // Reached only when now equals toDateTime and fromDateTime is not after it, because
            // none of the strict comparisons holds. Both the button and the overdue text are
            // hidden.
            helper.setGone(R.id.tv_timeout_des, false)
            helper.setGone(R.id.tv_confirm, false)
        }
        helper.setText(R.id.textOutpatientTitle, item.title)
        helper.setGone(R.id.textOutpatientTitle, !TextUtils.isEmpty(item.title))
        // assignType 1 shows the hospital label. Otherwise a nonzero amount shows as ¥ plus the
        // Double's text, for example ¥50.0, and 0.0 shows the free label.
        helper.setText(R.id.tvMoney, if (item.assignType == 1) "医院" else if (item.actualAmount != 0.0) "¥" + item.actualAmount else "免费")

        val flexExtension = helper.getView<FlexboxLayout>(R.id.flex_extension)
        // Removes chips from the row's previous binding before new ones are added.
        flexExtension.removeAllViews()
        if (!TextUtils.isEmpty(item.extension)) {
            val extension = item.extension
            // Empty pieces from doubled or trailing commas are skipped by the check below.
            val extensionArray = extension.split(",")
            for (item in extensionArray) {
                if (!TextUtils.isEmpty(item)) {
                    val textView = TextView(mContext)
                    textView.text = item
                    val lp = FlexboxLayout.LayoutParams(
                        FlexboxLayout.LayoutParams.WRAP_CONTENT,
                        FlexboxLayout.LayoutParams.WRAP_CONTENT
                    )
                    lp.setMargins(8, 8, 8, 8)
                    textView.layoutParams = lp
                    // ContextCompat handles the API difference in getDrawable, so only the text
                    // appearance needs a version branch.
                    textView.background = ContextCompat.getDrawable(mContext, R.drawable.shape_extension_bg)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        textView.setTextAppearance(R.style.ExtensionStyle)
                    } else {
                        textView.setTextAppearance(mContext, R.style.ExtensionStyle)
                    }
                    // Padding is in raw pixels: 16 left and right, 6 top and bottom.
                    textView.setPadding(16, 6, 16, 6)
                    flexExtension.addView(textView)
                }
            }
        }
    }
}
