/*
 * Lays out three TextViews in a row: minus, count and plus. A tap goes through change(), which
 * ignores values outside 1..goodsStorage, shows the new value and only then notifies the listener.
 * setAmount and setGoodsStorage check nothing and notify no one. A storage set below the current
 * amount leaves that amount shown until the next tap.
 */
package com.renbeno.wireless.patient.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/** A "-  n  +" stepper for an amount between 1 and the goods' storage. */
class AmountView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    interface OnAmountChangeListener {
        fun onAmountChange(view: View, amount: Int)
    }

    private var amount = 1
    /**
     * With the default storage of 1, both buttons do nothing until setGoodsStorage raises it.
     */
    private var goodsStorage = 1
    private var listener: OnAmountChangeListener? = null
    private val textAmount = TextView(context)

    init {
        orientation = HORIZONTAL
        addView(button("-") { change(amount - 1) })
        textAmount.gravity = Gravity.CENTER
        textAmount.minEms = 2
        addView(textAmount)
        addView(button("+") { change(amount + 1) })
        textAmount.text = amount.toString()
    }

    private fun button(label: String, onClick: () -> Unit) = TextView(context).apply {
        text = label
        gravity = Gravity.CENTER
        minEms = 1
        setOnClickListener { onClick() }
    }

    private fun change(value: Int) {
        if (value < 1 || value > goodsStorage) return
        setAmount(value)
        listener?.onAmountChange(this, value)
    }

    fun setGoodsStorage(storage: Int) {
        goodsStorage = storage
    }

    fun setAmount(value: Int) {
        amount = value
        textAmount.text = value.toString()
    }

    fun setOnAmountChangeListener(listener: OnAmountChangeListener) {
        this.listener = listener
    }
}
