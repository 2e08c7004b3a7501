/*
 * Shows search results for a keyword in one of five kinds, chosen by the "type" extra. Goods get a
 * two-column grid fed by searchGoods; every other kind gets a vertical list fed by search, with a
 * row binder for that kind. Results arrive as Result values through the view model's LiveData, and
 * failures become toasts. A follow tap records its row in currentPos before calling the view
 * model, and the follow and join answers are applied to whichever row currentPos holds when they
 * arrive.
 */
package com.renbeno.wireless.patient.mvp.ui.searchlist

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.renbeno.core.extensions.matcherText
import com.renbeno.core.extensions.toast
import com.renbeno.core.extensions.viewModels
import com.renbeno.core.widget.recyclerview.baseAdapter
import com.renbeno.service.api.Result
import com.renbeno.service.api.failed
import com.renbeno.ui.base.BaseActivity
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.mvp.model.entity.SearchListBean
import com.renbeno.wireless.patient.mvp.model.groups.Group
import com.renbeno.wireless.patient.mvp.ui.goods.GoodsDetailAct
import com.renbeno.wireless.patient.mvp.ui.goods.viewmodel.GoodsIndexBean
import java.util.regex.Pattern

/**
 * Search results of one kind (TYPE_*) for a keyword, the keyword highlighted in the names.
 */
class SearchListActivity : BaseActivity() {
    val viewModel: SearchListViewModel by viewModels()
    private val keyword by lazy { intent.getStringExtra("keyword").orEmpty() }
    /**
     * Pattern.quote makes the keyword match literally, so characters such as . or * are not
     * treated as regex. CASE_INSENSITIVE lets "abc" highlight "ABC".
     */
    val searchTextPattern: Pattern by lazy { Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE) }

    /** The row whose join or follow is on its way. */
    var currentPos = -1

    override fun getLayoutId(): Int = R.layout.activity_search_list

    fun matcherSearchText(pattern: Pattern, text: String): CharSequence? = text.matcherText(pattern)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        // Without a type extra the screen shows doctors.
        val type = intent.getIntExtra("type", TYPE_DOCTOR)
        // Goods use their own layout, adapter, LiveData and request. The return skips the follow
        // and join wiring below.
        if (type == TYPE_GOODS) {
            val adapter = baseAdapter(R.layout.item_search_goods, itemBinder = GoodsSearchItemBinder)
            // The goods id is passed to the detail screen as a string.
            adapter.setOnItemClickListener { _, _, position -> GoodsDetailAct.start(this, adapter.data[position].id.toString()) }
            recyclerView.layoutManager = GridLayoutManager(this, 2)
            recyclerView.adapter = adapter
            // The unchecked cast only restates the LiveData's element type, and a mutable copy is
            // handed to the adapter.
            viewModel.goods.observe(this) { result ->
                @Suppress("UNCHECKED_CAST")
                if (result is Result.Success) adapter.setNewData((result.data as List<GoodsIndexBean>).toMutableList())
                result.failed { toast(it.message) }
            }
            viewModel.searchGoods(keyword)
            return
        }
        // Groups and users use the join layout, and specials and doctors use the plain one. Any
        // unknown type falls back to the doctor binder.
        val adapter = when (type) {
            TYPE_GROUP -> baseAdapter(R.layout.item_search_list_join, itemBinder = SearchListJoinBinder(this))
            TYPE_SPECIAL -> baseAdapter(R.layout.item_search_list, itemBinder = SearchListNameBinder(this))
            TYPE_USER -> baseAdapter(R.layout.item_search_list_join, itemBinder = SearchListNicknameBinder(this))
            else -> baseAdapter(R.layout.item_search_list, itemBinder = SearchListItemBinder(this))
        }
        // The follow button of people rows.
        adapter.setOnItemChildClickListener { _, _, position ->
            currentPos = position
            // Every child-view click is handled as a follow of that row's id. currentPos is set
            // first so that the answer lands on this row.
            viewModel.follow(adapter.data[position].id)
        }
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        viewModel.list.observe(this) { result ->
            @Suppress("UNCHECKED_CAST")
            if (result is Result.Success) adapter.setNewData((result.data as List<SearchListBean>).toMutableList())
            result.failed { toast(it.message) }
        }
        // The follow answer is the new follow value and is written into the row at currentPos.
        viewModel.follow.observe(this) { result ->
            if (result is Result.Success) adapter.update(result.data as Int)
            result.failed { toast(it.message) }
        }
        // The group's state is stored in the row's follow field: joined gives 2, a pending
        // application gives 1 and neither gives 0. For example, joined=false and applied=true
        // gives 1.
        viewModel.joinGroup.observe(this) { result ->
            if (result is Result.Success) (result.data as Group).let { adapter.update(if (it.joined == true) 2 else if (it.applied == true) 1 else 0) }
            result.failed { toast(it.message) }
        }
        // Observers are already attached when the request starts.
        viewModel.search(type, keyword)
    }

    private fun BaseQuickAdapter<SearchListBean, *>.update(follow: Int) {
        // getItem gives null for a position outside the data, such as the initial -1, and then no
        // follow value is set.
        getItem(currentPos)?.follow = follow
        notifyItemChanged(currentPos)
    }

    companion object {
        /**
         * These are the values of the "type" extra. All of them except TYPE_GOODS are passed
         * unchanged to the searchList request.
         */
        const val TYPE_DOCTOR = 1
        const val TYPE_GROUP = 2
        const val TYPE_SPECIAL = 3
        const val TYPE_USER = 4
        const val TYPE_GOODS = 5

        fun start(context: Context, type: Int, keyword: String) {
            context.startActivity(Intent(context, SearchListActivity::class.java).putExtra("type", type).putExtra("keyword", keyword))
        }
    }
}
