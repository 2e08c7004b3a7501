/*
 * Shows a centred XPopup dialog that explains two doctor tiers using fixed, styled text. onCreate
 * fills textContent once, building the text with SpannableStringBuilder and then freezing it into
 * a SpannedString. Each tier section has an icon, an enlarged bold title, a bold feature-count
 * line, a plain numbered list, a bold heading and a second plain list. The close view gets a
 * listener built around this popup.
 */
package com.renbeno.wireless.patient.mvp.ui.moments

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.renbeno.core.widget.textview.VerticalImageSpan
import com.renbeno.wireless.patient.R

/**
 * hostContext is used only to load the tier icons for VerticalImageSpan, while context goes to the
 * popup superclass.
 */
class VotersTipPopupView(
    private val hostContext: Context,
    context: Context
) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int = R.layout.popup_moment_votors

    override fun onCreate() {
        super.onCreate()

        val contentTextView: TextView = findViewById(R.id.textContent)
        // Spans are set with indices taken from builder.length before and after each append.
        // Because text is only ever appended, each span covers exactly the text just added. Each
        // section opens with one space covered by an image span, so the icon stands in for that
        // character.
        val builder = SpannableStringBuilder()
        // 大咖
        VerticalImageSpan(hostContext, R.drawable.icon_voter_daka).let { span ->
            builder.append(" ").setSpan(span, builder.length - 1, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        // The bold and size spans start at the same index, but the size span ends after the title
        // line while bold extends over the count line. For example, after the one-character icon,
        // sizeStart is 1. The five-character title plus newline ends at 7, and the count line ends
        // bold at 12.
        StyleSpan(Typeface.BOLD).let { span ->
            val start = builder.length
            val sizeStart = builder.length
            builder.append(" 大咖医生").appendln()
            // INCLUSIVE_EXCLUSIVE leaves the end open, so text appended later does not inherit the
            // enlarged size.
            builder.setSpan(RelativeSizeSpan(1.2f), sizeStart, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            builder.append("3大特点").appendln()
            builder.setSpan(span, start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        // The list is appended with no span, so it stays in regular weight and size.
        builder.append("（1）诊疗或手术超过500例/年\n（2）拥有多项特殊技能或亚专业\n（3）在亚专业领域内具有影响力").appendln()
        StyleSpan(Typeface.BOLD).let { span ->
            val start = builder.length
            builder.append("入选资格").appendln()
            builder.setSpan(span, start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        builder.append("（1）通过100位同行医生投票\n（2）投票结果有90%为大师级\n（3）病例技能投票分享100例以上\n（4）满足以上任意两项，即可获得“大咖医生”认证资格").appendln()
        // The extra blank line separates the first tier from the second.
        builder.appendln()
        // 实力派
        VerticalImageSpan(hostContext, R.drawable.icon_voter_shili).let { span ->
            builder.append(" ").setSpan(span, builder.length - 1, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        // Same index scheme as the first tier, with the second icon and title.
        StyleSpan(Typeface.BOLD).let { span ->
            val start = builder.length
            val sizeStart = builder.length
            builder.append(" 实力派医生").appendln()
            builder.setSpan(RelativeSizeSpan(1.2f), sizeStart, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            builder.append("2大特点").appendln()
            builder.setSpan(span, start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        builder.append("（1）诊疗或手术超过200例/年\n（2）至少拥有1项特殊技能或亚专业").appendln()
        StyleSpan(Typeface.BOLD).let { span ->
            val start = builder.length
            builder.append("入选资格").appendln()
            builder.setSpan(span, start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        builder.append("（1）通过50位同行专家投票\n（2）投票结果有90%为实力派\n（3）病例技能投票分享50例以上\n（4）满足以上任意两项，即可获得“实力派医生”认证资格").appendln()
        // SpannedString copies the builder into immutable text for the view.
        contentTextView.text = SpannedString(builder)
        // The close view's listener receives this popup.
        findViewById<View>(R.id.iv_votors_close).setOnClickListener(VotersTipPopupCloseListener(this))
    }
}
