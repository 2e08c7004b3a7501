/*
 * A disease search screen that takes a query from the keyboard's search action or a tapped history
 * entry and passes it to the presenter, which answers through searchSuccess or searchFailed. A
 * submitted query is saved through DaoManager and the history list is reloaded before the search
 * runs. Tapping a result posts an EventBus event, returns the disease as JSON in the result Intent
 * and closes the screen. Both adapters are assigned in initView, and loadSearchHistory uses
 * mHistoryAdapter, so initView has to run before initData.
 */
package com.renbeno.wireless.patient.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.KeyboardUtils
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.renbeno.ui.base.BaseMVPActivity
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.adapter.DiseaseSearchAdapter
import com.renbeno.wireless.patient.adapter.SearchHistoryAdapter
import com.renbeno.wireless.patient.mvp.contract.IndexSearchContract
import com.renbeno.wireless.patient.mvp.model.entity.DiseaseEntity
import com.renbeno.wireless.patient.mvp.model.event.EventDiseaseSearch
import com.renbeno.wireless.patient.mvp.presenter.IndexSearchPresenter
import com.renbeno.wireless.patient.mvp.ui.main.Disease
import com.renbeno.wireless.patient.utils.DaoManager
import com.renbeno.wireless.patient.utils.JsonUtils
import com.renbeno.wireless.patient.widget.EmptyView
import com.renbeno.wireless.patient.widget.decoration.CommonItemDecoration

import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils

import org.greenrobot.eventbus.EventBus

class IndexDiseaseSearchActivity : BaseMVPActivity<IndexSearchPresenter>(), IndexSearchContract.View,
        View.OnClickListener
{
    // Assigned in initView. Reading it or mHistoryAdapter earlier throws
    // UninitializedPropertyAccessException.
    private lateinit var mDiseaseAdapter: DiseaseSearchAdapter
    private lateinit var mHistoryAdapter: SearchHistoryAdapter

    override fun handleMessage(message: Message) {
        super.handleMessage(message)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tv_search_close -> finish()
            // Clearing the field neither runs a search nor empties the result list, so the old
            // results stay visible until the next search.
            R.id.iv_search_clear -> {
                val edContent = findViewById<EditText>(R.id.ed_search_content)
                edContent.text.clear()
            }


        }
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View) {
        //取消按钮
        findViewById<TextView>(R.id.tv_search_close).setOnClickListener(this)
        //搜索清除按钮
        findViewById<ImageView>(R.id.iv_search_clear).setOnClickListener(this)


        // Each RecyclerView needs its own LayoutManager because one instance cannot be attached to
        // two lists. That is why a second one is built for the results.
        val layoutManager = FlexboxLayoutManager(this)
        layoutManager.flexDirection = FlexDirection.ROW
        layoutManager.justifyContent = JustifyContent.FLEX_START

        //搜索历史
        findViewById<RecyclerView>(R.id.recycler_newest_search).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.recycler_newest_search).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.recycler_newest_search)
                .addItemDecoration(CommonItemDecoration(0, 30,
                        0, 20))

        findViewById<RecyclerView>(R.id.recycler_newest_search).layoutManager = layoutManager
        mHistoryAdapter = SearchHistoryAdapter()
        findViewById<RecyclerView>(R.id.recycler_newest_search).adapter = mHistoryAdapter

        val flexboxLayout = FlexboxLayoutManager(this)
        flexboxLayout.flexDirection = FlexDirection.ROW
        flexboxLayout.justifyContent = JustifyContent.FLEX_START


        //搜索引擎的结果
        findViewById<RecyclerView>(R.id.recycler_view_search_result).layoutManager = flexboxLayout
        findViewById<RecyclerView>(R.id.recycler_view_search_result)
                .addItemDecoration(CommonItemDecoration(0, 30,
                        0, 20))
        mDiseaseAdapter = DiseaseSearchAdapter()
        findViewById<RecyclerView>(R.id.recycler_view_search_result).adapter = mDiseaseAdapter


        // A history tap searches without saving the query again, so the stored history is left as
        // it is. setText does not fire the editor action listener, so no second search follows.
        mHistoryAdapter.setOnItemClickListener { _, _, i ->
            val historyInfo = mHistoryAdapter.data[i]
            val name = historyInfo.name
            doSearch(name)
            findViewById<EditText>(R.id.ed_search_content).setText(name)
        }


        //获取到的是疾病 没有诊室
        mDiseaseAdapter.setOnItemClickListener { _, _, i ->
            EventBus.getDefault().post(EventDiseaseSearch(mDiseaseAdapter.data[i]))
            // Only the id and Chinese full name are passed on, as a JSON string under the key
            // "diseases". The caller reads it in onActivityResult for request code 0x12, and the
            // EventBus event is sent as well.
            val diseaseEntity = mDiseaseAdapter.data[i]
            val disease = Disease(diseaseEntity.diseaseId, diseaseEntity.cnFullName)
            val intent = Intent()
            intent.putExtra("diseases", JsonUtils.objectToJson(disease))
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        //动作 搜索按钮
        findViewById<EditText>(R.id.ed_search_content).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // The text is trimmed, so "  flu " is searched as "flu". Text of only spaces
                // becomes empty and falls through to return false.
                val content = findViewById<EditText>(R.id.ed_search_content).text.trim().toString()
                // Any other IME action, or empty text, returns false, which leaves the event to
                // the default editor handling.
                if (!TextUtils.isEmpty(content) && actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The query is saved before the history is reloaded, so it appears in the
                    // history list at once.
                    DaoManager.saveSearchDisease(content)
                    loadSearchHistory()
                    doSearch(content)
                    KeyboardUtils.hideSoftInput(this@IndexDiseaseSearchActivity)
                    return true
                }
                return false
            }
        })


    }

    private fun doSearch(content: String) {
        // If mPresenter is null, the safe call skips the search and the screen stays unchanged.
        mPresenter?.searchDisease(content)


    }

    override fun searchSuccess(data: List<DiseaseEntity>?) {
        // A null list and an empty list are handled the same way. The old results are cleared in
        // place and the EmptyView is shown.
        if (data != null && data.isNotEmpty()) {
            mDiseaseAdapter.setNewData(data)
            findViewById<EmptyView>(R.id.emptyView).visibility = View.GONE
        } else {
            mDiseaseAdapter.data.clear()
            mDiseaseAdapter.notifyDataSetChanged()
            findViewById<EmptyView>(R.id.emptyView).visibility = View.VISIBLE
        }
    }

    override fun searchFailed(message: String) {
        showMessage(message)
    }

    override fun initData(savedInstanceState: Bundle?) {
        loadSearchHistory()
    }

    private fun loadSearchHistory() {
        //历史搜索
        val searchList = DaoManager.loadTenSearchDisease()
        // With no stored history the adapter keeps whatever it already holds, which is empty on
        // first load.
        if (searchList.isNotEmpty()) {
            mHistoryAdapter.setNewData(searchList)
        }
    }


    override fun obtainPresenter(): IndexSearchPresenter {
        return IndexSearchPresenter(ArtUtils.obtainAppComponentFromContext(this), this)
    }

    override fun showMessage(message: String) {
        ArtUtils.snackbarText(message)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_index_search
    }

    companion object {
        fun actionIndexSearch(context: Activity) {
            // Callers must check request code 0x12 to pick up the "diseases" extra set when a
            // result is tapped.
            context.startActivityForResult(Intent(context, IndexDiseaseSearchActivity::class.java), 0x12)
        }
    }
}
