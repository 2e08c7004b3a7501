/*
 * Lists the goods of one kind, given by the "type" argument, that the user can add to the goods
 * they manage. The fragment builds its own RecyclerView, loads managerGoods for the type, and
 * calls managerAdd when a row's child is tapped. Marking is optimistic: a row is checked before
 * the server answers. If the changed LiveData reports a failure, the whole list is reloaded so the
 * refused row loses its check.
 */
package com.renbeno.wireless.patient.mvp.ui.goodsmanager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renbeno.core.extensions.toast
import com.renbeno.core.extensions.viewModels
import com.renbeno.core.widget.recyclerview.baseAdapter
import com.renbeno.service.api.Result
import com.renbeno.service.api.failed
import com.renbeno.wireless.patient.mvp.ui.goods.GoodsViewModel
import com.renbeno.wireless.patient.R

/** The goods of one kind (1 合作, 2 精选) the user can add to the goods they manage. */
class GoodsFragment : Fragment() {
    private val viewModel: GoodsViewModel by viewModels()
    private val mGoodsAdapter by lazy { baseAdapter(R.layout.item_goods_manager_add, GoodsItemConverter) }

    /**
     * The RecyclerView is created in code with the recyclerView id instead of being inflated from
     * a layout.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            id = R.id.recyclerView
            layoutManager = LinearLayoutManager(context)
            adapter = mGoodsAdapter
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mGoodsAdapter.setOnItemChildClickListener { _, _, position ->
            val item = mGoodsAdapter.data[position]
            // The checked flag stops a second tap from sending a duplicate add for the same goods.
            if (!item.checked) {
                item.checked = true
                mGoodsAdapter.notifyItemChanged(position)
                viewModel.managerAdd(item.id)
            }
        }
        // Observers use viewLifecycleOwner so they stop when the view is destroyed, even if the
        // fragment lives on.
        viewModel.managerGoods.observe(viewLifecycleOwner) {
            if (it is Result.Success && it.data != null) mGoodsAdapter.setNewData(it.data)
            it.failed { e -> toast(e.message) }
        }
        // An add the server refuses is undone by reading the list again.
        viewModel.changed.observe(viewLifecycleOwner) {
            it.failed { e ->
                toast(e.message)
                viewModel.managerGoods(requireArguments().getInt("type"))
            }
        }
        // The type must be set through create; requireArguments throws if the fragment has no
        // arguments.
        viewModel.managerGoods(requireArguments().getInt("type"))
    }

    companion object {
        /**
         * The only way to pass the type, as an Int argument under "type".
         */
        fun create(type: Int): Fragment = GoodsFragment().apply { arguments = Bundle().apply { putInt("type", type) } }
    }
}
