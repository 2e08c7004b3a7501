/*
 * Binds one outpatient order awaiting confirmation per row, using item_outpatient_confirm_status.
 * convert fills the same avatar, name, rank, disease, consultation type, time range, title, price
 * and tag chip fields as the other outpatient adapters, and adds a countdown to the consultation
 * start. It registers confirm and reject taps alongside the header and more-button taps, all for
 * the host's item-child click listener. No order status is shown here. State lives only in the
 * recycled row views, so each field is rewritten on every bind.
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

class OutPatientConfirmAdapter :
    BaseQuickAdapter<OutPatientDataEntity.OutPatientListEntity, BaseViewHolder>(R.layout.item_outpatient_confirm_status) {


    override fun convert(helper: BaseViewHolder,
                         item: OutPatientDataEntity.OutPatientListEntity) {
        val headerView = helper.getView<ImageView>(R.id.iv_header)
        ImageLoaderUtil.loadCircleImg(mContext, headerView, item.avatar)
        // An empty or null name falls back to nickname.
        helper.setText(R.id.tv_name, if (TextUtils.isEmpty(item.name)) item.nickname else item.name)
        // A score of 8 yields one star and a label with the raw 8. At 7 or below the rating bar
        // and label are set GONE.
        val rank = item.score - 7
        if (rank > 0) {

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
        // Here the disease view is never hidden. It stays visible, and when there is no disease it
        // gets empty text, which clears any value left by a recycled row.
        if (!TextUtils.isEmpty(item.disease)) {

            // A non-empty treatment is appended after an ampersand, for example A&B.
            val diseaseText: CharSequence? =
                if (item.treatment.isNullOrEmpty()) item.disease else item.disease + "&" + item.treatment
            helper.setText(R.id.tv_doctor_entity, diseaseText)
        } else {

            helper.setText(R.id.tv_doctor_entity, "")
        }
        // Values other than 1 and 2 all map to the third label.
        val typeText = when (item.consultationType) {
            1 -> "在线咨询"
            2 -> "线下面诊"
            else -> "线上线下均可"
        }
        helper.addOnClickListener(R.id.iv_header)
        helper.addOnClickListener(R.id.fl_doctor_more)
        // tv_confirm and iv_reject are the row's actions. Their clicks reach the host only through
        // this registration, not through the row click.
        helper.addOnClickListener(R.id.tv_confirm)
        helper.addOnClickListener(R.id.iv_reject)
        helper.setText(R.id.tv_consult_way, typeText)
        // The string is laid out as in the start-time rows: black from index 3 to the end, and
        // bold only over the HH:mm~HH:mm part, which begins at 14 after the 11-character date.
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
        helper.setText(R.id.textOutpatientTitle, item.title)
        helper.setGone(R.id.textOutpatientTitle, !TextUtils.isEmpty(item.title))

        // getDistanceTime receives only the start time, so the countdown is measured to the start
        // and toDateTime plays no part.
        helper.setText(R.id.tv_consult_d_time, "距咨询" + getDistanceTime(item.fromDateTime))
        // assignType 1 wins over any amount; a nonzero amount shows with a ¥ prefix, and 0.0 shows
        // the free label.
        helper.setText(R.id.tvMoney, if (item.assignType == 1) "医院" else if (item.actualAmount != 0.0) "¥" + item.actualAmount else "免费")

        val flexExtension = helper.getView<FlexboxLayout>(R.id.flex_extension)
        // Cleared on every bind because the FlexboxLayout belongs to a recycled row.
        flexExtension.removeAllViews()
        if (!TextUtils.isEmpty(item.extension)) {
            val extension = item.extension
            // A trailing comma such as "a," gives an empty last entry, which is skipped below.
            val extensionArray = extension.split(",")
            for (item in extensionArray) {
                if (!TextUtils.isEmpty(item)) {
                    val textView = TextView(mContext)
                    textView.text = item
                    val lp = FlexboxLayout.LayoutParams(
                        FlexboxLayout.LayoutParams.WRAP_CONTENT,
                        FlexboxLayout.LayoutParams.WRAP_CONTENT
                    )
                    // Margins here and the padding below are raw pixels: 8 on each side, and 16
                    // horizontal by 6 vertical inside.
                    lp.setMargins(8, 8, 8, 8)
                    textView.layoutParams = lp
                    // ContextCompat picks the suitable getDrawable overload for the API level, so
                    // no version branch is needed.
                    textView.background = ContextCompat.getDrawable(mContext, R.drawable.shape_extension_bg)
                    // The int-only setTextAppearance exists from API 23.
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
