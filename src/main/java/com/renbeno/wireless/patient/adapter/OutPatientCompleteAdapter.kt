/*
 * Binds one completed outpatient order per row of a BaseQuickAdapter list, using
 * item_outpatient_complete_status. The library inflates or recycles a row and calls convert with
 * its holder and list entry. convert then fills the row: avatar, name, rank stars, disease text,
 * consultation type, order status, a styled time range, price, and a row of tag chips built from a
 * comma-separated string. The adapter keeps no state of its own. Every view it touches must
 * therefore be set on each bind, in both the shown and hidden cases, or recycled rows keep stale
 * values.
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
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.flexbox.FlexboxLayout
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.mvp.model.entity.OutPatientDataEntity
import com.renbeno.wireless.patient.utils.ImageLoaderUtil

class OutPatientCompleteAdapter :
    BaseQuickAdapter<OutPatientDataEntity.OutPatientListEntity, BaseViewHolder>(R.layout.item_outpatient_complete_status) {


    override fun convert(helper: BaseViewHolder,
                         item: OutPatientDataEntity.OutPatientListEntity) {
        val headerView = helper.getView<ImageView>(R.id.iv_header)
        ImageLoaderUtil.loadCircleImg(mContext, headerView, item.avatar)
        // Falls back to nickname when name is null or empty, since TextUtils.isEmpty treats both
        // the same.
        helper.setText(R.id.tv_name, if (TextUtils.isEmpty(item.name)) item.nickname else item.name)
        // Only scores above 7 show a rank. A score of 9 gives rank 2, so two stars are drawn and
        // filled, and the label embeds the raw score 9. A score of 7 or below hides both views.
        val rank = item.score - 7
        if (rank > 0) {

            // In this adapter library, setGone(id, true) makes the view VISIBLE and false makes it
            // GONE, so both branches must set both views for recycled rows.
            helper.setGone(R.id.rating_bar_rank, true)
            helper.setGone(R.id.tv_doctor_rank, true)
            val star: AppCompatRatingBar = helper.getView<View>(R.id.rating_bar_rank) as AppCompatRatingBar
            // numStars is set before the rating so the bar has exactly rank stars and the rating
            // fills all of them.
            star.numStars = rank
            helper.setRating(R.id.rating_bar_rank, rank.toFloat())
            helper.setText(R.id.tv_doctor_rank, "狄普" + item.score + "级")
        } else {
            helper.setGone(R.id.rating_bar_rank, false)
            helper.setGone(R.id.tv_doctor_rank, false)
        }
        if (!TextUtils.isEmpty(item.disease)) {
            helper.setGone(R.id.tv_doctor_entity, true)
            // With a non-empty treatment the two are joined by an ampersand, so disease A and
            // treatment B show as A&B.
            val diseaseText: CharSequence? =
                if (item.treatment.isNullOrEmpty()) item.disease else item.disease + "&" + item.treatment
            helper.setText(R.id.tv_doctor_entity, diseaseText)
        } else {
            helper.setGone(R.id.tv_doctor_entity, false)
        }
        // Any consultationType other than 1 or 2, including 0, falls to the third label.
        val typeText = when (item.consultationType) {
            1 -> "在线咨询"
            2 -> "线下面诊"
            else -> "线上线下均可"
        }
        // Each code maps to its own label except 810 and 840, which share one. Any unlisted code
        // shows the txt_unknown string resource.
        val statusText = when (item.status) {
            0 -> "订单不存在"
            100 -> "待支付"
            200 -> "已支付"
            300 -> "已生效"
            400 -> "使用完毕/待评价"
            800 -> "退款审核中"
            810, 840 -> "拒绝退款"
            820 -> "退款超时"
            830 -> "处理中"
            850 -> "退款中"
            860 -> "已退款"
            900 -> "已完成"
            910 -> "已关闭"
            911 -> "已取消"
            else -> mContext.resources.getString(R.string.txt_unknown)
        }
        helper.setText(R.id.tv_outpatient_status, statusText)
        // Registering these child ids sends taps on them to the adapter's item-child click
        // listener rather than the row click.
        helper.addOnClickListener(R.id.fl_doctor_more)
        helper.addOnClickListener(R.id.iv_header)
        helper.setText(R.id.tv_consult_way, typeText)
        helper.setText(R.id.textOutpatientTitle, item.title)
        helper.setGone(R.id.textOutpatientTitle, !TextUtils.isEmpty(item.title))
        // Builds a prefix, a date and a time range. The prefix is 3 characters and the date with
        // its trailing space is 11, so the black span covers indices 3 to 25 and the bold span
        // covers only the times, 14 to 25.
        val times = SpannableStringBuilder()
        times.append(" · ")
        val timeStartSpan = ForegroundColorSpan(Color.BLACK)
        val starTimeStart = times.length
        times.append(TimeUtils.millis2String(item.fromDateTime, "yyyy-MM-dd "))
        val boldSpan = StyleSpan(Typeface.BOLD)
        val valueStart = times.length
        times.append(TimeUtils.millis2String(item.fromDateTime, "HH:mm~"))
        times.append(TimeUtils.millis2String(item.toDateTime, "HH:mm"))
        times.setSpan(boldSpan, valueStart, times.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        times.setSpan(timeStartSpan, starTimeStart, times.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        helper.setText(R.id.tv_time, SpannedString(times))
        // assignType 1 shows the hospital label whatever the amount. Otherwise a nonzero amount
        // gets a ¥ prefix using Double's string form, so 50.0 shows as ¥50.0, and exactly 0.0
        // shows the free label.
        helper.setText(R.id.tvMoney, if (item.assignType == 1) "医院" else if (item.actualAmount != 0.0) "¥" + item.actualAmount else "免费")

        val flexExtension = helper.getView<FlexboxLayout>(R.id.flex_extension)
        // Chips are cleared first because the holder is recycled; without this each rebind would
        // append to the previous row's tags.
        flexExtension.removeAllViews()
        if (!TextUtils.isEmpty(item.extension)) {
            val extension = item.extension
            // Splitting "a,,b" yields an empty middle entry, which the check below skips. The loop
            // variable shadows the outer item.
            val extensionArray = extension.split(",")
            for (item in extensionArray) {
                if (!TextUtils.isEmpty(item)) {
                    val textView = TextView(mContext)
                    textView.text = item
                    val layoutParams = FlexboxLayout.LayoutParams(
                        FlexboxLayout.LayoutParams.WRAP_CONTENT,
                        FlexboxLayout.LayoutParams.WRAP_CONTENT
                    )
                    // Margins and the padding below are raw pixel values, not dp.
                    layoutParams.setMargins(8, 8, 8, 8);
                    textView.layoutParams = layoutParams
                    // The getDrawable overload taking a theme exists from API 21; older devices
                    // need the single-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                        textView.background =
                            mContext.resources.getDrawable(R.drawable.shape_extension_bg, null)
                    } else {

                        textView.background =
                            mContext.resources.getDrawable(R.drawable.shape_extension_bg)
                    }
                    // setTextAppearance(int) exists from API 23; earlier levels need the Context
                    // overload.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        textView.setTextAppearance(R.style.ExtensionStyle)
                    } else {
                        textView.setTextAppearance(mContext, R.style.ExtensionStyle)
                    }
                    textView.setPadding(16, 6, 16, 6)
                    flexExtension.addView(textView)
                }
            }
        }
    }
}
