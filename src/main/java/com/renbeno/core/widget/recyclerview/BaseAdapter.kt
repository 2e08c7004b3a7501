/*
 * A BaseQuickAdapter for mixed rows. Each row wraps its data with a layout id, which also serves
 * as the view type, and a binder registered beforehand for that layout binds it. The addData
 * helpers wrap data into rows. baseAdapter builds an adapter with a single layout from one lambda.
 */
package com.renbeno.core.widget.recyclerview

import android.util.SparseArray
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * Rows of several layouts: each row is a [MultiItem] whose view type is its layout, and
 * [addItemType] gives each layout its binder.
 */
open class BaseAdapter : BaseQuickAdapter<BaseAdapter.MultiItem, BaseViewHolder>(null) {
    class MultiItem(val itemViewType: Int, val data: Any?)

    /**
     * One binder per layout id; put replaces an earlier binder for the same layout.
     */
    private val converters = SparseArray<BaseViewHolder.(Any?) -> Unit>()

    @Suppress("UNCHECKED_CAST")
    fun <T> addItemType(@LayoutRes layoutRes: Int, convert: BaseViewHolder.(T) -> Unit) {
        /**
         * The cast is unchecked: a row whose data isn't a T fails with ClassCastException when it
         * is bound.
         */
        converters.put(layoutRes, convert as BaseViewHolder.(Any?) -> Unit)
    }

    override fun getDefItemViewType(position: Int) = mData[position].itemViewType

    /**
     * createBaseViewHolder inflates viewType as a layout id, which works because each view type is
     * a layout id.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder = createBaseViewHolder(parent, viewType)

    override fun convert(helper: BaseViewHolder, item: MultiItem) {
        // Every layout used by a row must be registered first; with no binder the lookup yields
        // null and binding throws.
        converters[item.itemViewType].invoke(helper, item.data)
    }
}

/**
 * Wraps data with its layout and appends the row; the overload below inserts it at position.
 */
fun BaseAdapter.addData(@LayoutRes layoutRes: Int, data: Any?) = addData(BaseAdapter.MultiItem(layoutRes, data))

fun BaseAdapter.addData(position: Int, @LayoutRes layoutRes: Int, data: Any?) =
    addData(position, BaseAdapter.MultiItem(layoutRes, data))

/** A one-layout adapter whose rows are bound by [itemBinder]. */
fun <T> baseAdapter(@LayoutRes layoutResId: Int, itemBinder: (BaseViewHolder, T) -> Unit): BaseQuickAdapter<T, BaseViewHolder> =
    object : BaseQuickAdapter<T, BaseViewHolder>(layoutResId) {
        override fun convert(helper: BaseViewHolder, item: T) = itemBinder(helper, item)
    }
