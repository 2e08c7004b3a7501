/*
 * Gives every RecyclerView item the same four offsets, whatever its position in the list.
 */
package com.renbeno.wireless.patient.widget.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Fixed offsets in px around every item. */
class CommonItemDecoration(private val left: Int, private val right: Int, private val top: Int, private val bottom: Int) :
    RecyclerView.ItemDecoration() {

    /** A gap of [space] px below each item. */
    constructor(space: Int) : this(0, 0, 0, space)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The last item gets the same offsets too, so the one-argument form also leaves a gap
        // after it.
        outRect.set(left, top, right, bottom)
    }
}
