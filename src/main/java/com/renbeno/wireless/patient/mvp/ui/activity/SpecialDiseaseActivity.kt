/*
 * Lets the user pick diseases by drilling through three lists: specialties from DaoManager in list
 * one, their children in list two, and the diseases of a chosen child in list three. In single
 * mode the third adapter's current index marks the choice, and confirm posts that one entity on
 * the default EventBus. In multi mode up to five names are kept in mDiseaseList, seeded from the
 * intent, and confirm turns each name back into an entity and posts the list. initView creates the
 * adapters and wires the clicks, and initData then fills list one, so initData relies on initView
 * having run first.
 */
package com.renbeno.wireless.patient.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renbeno.ui.base.BaseMVPActivity
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.adapter.DiseaseOneAdapter
import com.renbeno.wireless.patient.adapter.DiseaseThreeAdapter
import com.renbeno.wireless.patient.adapter.DiseaseTwoAdapter
import com.renbeno.wireless.patient.mvp.contract.MarkDiseaseContract
import com.renbeno.wireless.patient.mvp.model.entity.DiseaseEntity
import com.renbeno.wireless.patient.mvp.model.entity.SpecialDataEntity
import com.renbeno.wireless.patient.mvp.presenter.MarkDiseasePresenter
import com.renbeno.wireless.patient.utils.DaoManager
import com.renbeno.wireless.patient.utils.showCenterToast
import com.renbeno.wireless.patient.utils.vertialToPosition

import java.io.Serializable

import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils

import org.greenrobot.eventbus.EventBus

class SpecialDiseaseActivity : BaseMVPActivity<MarkDiseasePresenter>(), MarkDiseaseContract.View, View.OnClickListener {
    companion object {
        private const val KEY_DISEASE_ENTITY = "key_disease_entity"
        private const val KEY_TYPE_SINGLE = "key_type_single" //true:单选，flase多选

        /**
         * Multi-select entry that passes diseases already chosen so they start checked; the cast
         * to Serializable throws ClassCastException if the given list implementation is not
         * Serializable.
         */
        fun actionSpecial(activity: Activity, type: Boolean, diseases: List<DiseaseEntity>) {
            val intent = Intent(activity, SpecialDiseaseActivity::class.java)
            intent.putExtra(KEY_DISEASE_ENTITY, diseases as Serializable)
            intent.putExtra(KEY_TYPE_SINGLE, type)
            activity.startActivity(intent)
        }

        /**
         * Starts without a preselected list; initView reads that extra only when type is false.
         */
        fun actionSpecial(activity: Activity, type: Boolean) {
            val intent = Intent(activity, SpecialDiseaseActivity::class.java)
            intent.putExtra(KEY_TYPE_SINGLE, type)
            activity.startActivity(intent)
        }
    }

    /**
     * Read from the intent in initView; chooses the click and confirm behaviour for the third
     * list.
     */
    private var mSingleType: Boolean = false

    private lateinit var oneAdapter: DiseaseOneAdapter
    private lateinit var twoAdapter: DiseaseTwoAdapter
    private lateinit var threeAdapter: DiseaseThreeAdapter

    /**
     * Top-level specialty rows loaded in initData and shown in list one.
     */
    private var mSpecialList: List<SpecialDataEntity> = emptyList()
    /**
     * Names (cnFullName) of checked diseases in multi mode; third-level entities are reloaded on
     * each list-two click, so this list is what keeps selections, and confirm maps each name back
     * with DaoManager.loadDiseaseByName.
     */
    private var mDiseaseList: MutableList<String> = mutableListOf()

    override fun obtainPresenter(): MarkDiseasePresenter {
        return MarkDiseasePresenter(ArtUtils.obtainAppComponentFromContext(this), this)
    }

    override fun handleMessage(message: Message) {
        super<MarkDiseaseContract.View>.handleMessage(message)
    }

    override fun showMessage(message: String) {
        ArtUtils.snackbarText(message)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_mark_disease
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_disease_back -> {
                finish()
            }
            // Resets the highlighted row of all three lists and empties the name list, so a
            // confirm right after this posts an empty list in multi mode.
            R.id.tv_clean -> {
                //清空
                oneAdapter.currentIndex = -1
                twoAdapter.currentIndex = -1
                threeAdapter.currentIndex = -1
                threeAdapter.cleanCheckedDisease()
                mDiseaseList.clear()
            }
            com.renbeno.R.id.tv_confirm -> {
                //确定
                if (mSingleType) { //单选
                    // When no third-level row is selected (index -1) nothing is posted, but the
                    // screen still finishes.
                    if (threeAdapter.currentIndex >= 0) {
                        EventBus.getDefault().post(threeAdapter.data[threeAdapter.currentIndex])
                    }
                } else {
                    // Names are resolved in the order they were checked; for example, two stored
                    // names give a two-element list.
                    val disList = mutableListOf<DiseaseEntity>()
                    for (name in mDiseaseList) {
                        disList.add(DaoManager.loadDiseaseByName(name))
                    }
                    EventBus.getDefault().post(disList)
                }
                finish()
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View) {
        // Missing extra defaults to false, that is, multi-select.
        mSingleType = intent.getBooleanExtra(KEY_TYPE_SINGLE, false)
        if (!mSingleType) {
            // Only the names of the preselected entities are kept; the entities themselves are not
            // stored.
            val diseaseList = intent.getSerializableExtra(KEY_DISEASE_ENTITY) as MutableList<DiseaseEntity>
            for (disease in diseaseList) {
                mDiseaseList.add(disease.cnFullName)
            }
        }
        findViewById<ImageView>(R.id.iv_disease_back).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_clean).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener(this)
        val oneLayoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_view_one).layoutManager = oneLayoutManager
        oneAdapter = DiseaseOneAdapter()
        findViewById<RecyclerView>(R.id.recycler_view_one).adapter = oneAdapter
        val twoLayoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_view_two).layoutManager = twoLayoutManager
        twoAdapter = DiseaseTwoAdapter()
        findViewById<RecyclerView>(R.id.recycler_view_two).adapter = twoAdapter
        val threeLayoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_view_three).layoutManager = threeLayoutManager
        threeAdapter = DiseaseThreeAdapter(mSingleType)
        findViewById<RecyclerView>(R.id.recycler_view_three).adapter = threeAdapter

        oneAdapter.setOnItemClickListener { _, _, position ->
            val children = oneAdapter.data[position].children
            twoAdapter.setNewData(children)
            // Records the highlighted specialty and scrolls list one to the tapped row.
            oneAdapter.currentIndex = position
            oneLayoutManager.vertialToPosition(findViewById<RecyclerView>(R.id.recycler_view_one), position)
            // A new specialty invalidates the deeper lists: list two loses its highlight and list
            // three is emptied; single mode also drops its chosen index, while multi selections
            // survive in mDiseaseList.
            twoAdapter.currentIndex = -1
            if (mSingleType) {
                threeAdapter.currentIndex = -1
            }
            threeAdapter.setNewData(mutableListOf())
        }

        twoAdapter.setOnItemClickListener { _, _, position ->
            twoLayoutManager.vertialToPosition(findViewById<RecyclerView>(R.id.recycler_view_two), position)
            // Looks up the children of the tapped specialtyId and shows the diseases of the first
            // returned entry.
            val childrenListBySpecialId = DaoManager.loadChildrenListBySpecialId(twoAdapter.data[position].specialtyId)
            val diseases = childrenListBySpecialId[0].diseases
            //判断数据中是否有当前选择的疾病
            diseases?.forEach {
                // Re-marks entities whose names are already selected, so checks reappear when the
                // user returns to a sub-list; a null disease list skips this step.
                if (mDiseaseList.contains(it.cnFullName)) {
                    it.isChecked = true
                }
            }
            threeAdapter.setNewData(diseases)
            twoAdapter.currentIndex = position
        }
        threeAdapter.setOnItemClickListener { _, _, position ->
            val item = threeAdapter.data[position]
            if (mSingleType) {
                //单选
                item.isChecked = !item.isChecked
                // Toggles the row and stores its index, which confirm reads to pick the entity to
                // post.
                threeAdapter.currentIndex = position
            } else {
                //多选 记录疾病个数，不能大于5个
                if (item.isChecked) {
                    // Unchecking is always allowed and lowers the count.
                    changeCheckState(item, position, threeLayoutManager)
                } else {
                    // Checking is allowed only while fewer than five names are stored; with four
                    // stored a fifth is accepted, and after that a sixth shows the toast instead.
                    if (mDiseaseList.size < 5) {
                        changeCheckState(item, position, threeLayoutManager)
                    } else { //提示不能大于5个进行选择
                        showCenterToast("疾病选择数量不能大于5个,请删除后再选择")
                    }
                }
            }
        }
    }

    /**
     * Flips the entity's check state, scrolls list three to the row, keeps mDiseaseList in step
     * with the new state, and redraws the whole third adapter.
     */
    private fun changeCheckState(diseaseEntity: DiseaseEntity, position: Int, threeLayoutManager: LinearLayoutManager) {
        diseaseEntity.isChecked = !diseaseEntity.isChecked
        threeLayoutManager.vertialToPosition(findViewById<RecyclerView>(R.id.recycler_view_three), position)
        if (diseaseEntity.isChecked) {
            mDiseaseList.add(diseaseEntity.cnFullName)
        } else {
            // Removes the first matching name only.
            mDiseaseList.remove(diseaseEntity.cnFullName)
        }
        threeAdapter.notifyDataSetChanged()
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Fills list one; lists two and three stay empty until rows are tapped.
        mSpecialList = DaoManager.loadAllSpecial()
        oneAdapter.setNewData(mSpecialList)
    }
}
