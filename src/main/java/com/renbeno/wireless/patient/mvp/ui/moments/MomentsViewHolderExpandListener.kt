/*
 * Toggles a moment's text between folded and expanded and swaps the label between "全文" and "收起".
 */
package com.renbeno.wireless.patient.mvp.ui.moments

import android.view.View
import android.widget.TextView
import com.renbeno.wireless.patient.R

/** "全文" under a moment's text unfolds it, "收起" folds it again. */
class MomentsViewHolderExpandListener(private val clickListener: MomentsViewHolderClickListener) : View.OnClickListener {
    override fun onClick(v: View) {
        // Assumes the tapped label shares a parent view with textContentNew.
        val content = (v.parent as View).findViewById<MomentContentTextView>(R.id.textContentNew)
        content.expanded = !content.expanded
        (v as TextView).text = if (content.expanded) "收起" else "全文"
    }
}
