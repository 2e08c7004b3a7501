/*
 * Shows each label's string unchanged; the TextView and position are ignored.
 */
package com.renbeno.wireless.patient.adapter

import android.widget.TextView
import com.donkingliang.labels.LabelsView

/** A goods label is shown as it is. */
object GoodsLabelTextProvider : LabelsView.LabelTextProvider<String> {
    override fun getLabelText(label: TextView, position: Int, data: String): CharSequence = data
}
