/*
 * Shows a partial-shadow popup with a list of regions and a three-column grid holding the cities
 * of the selected region. onCreate builds the region list from three fixed entries, "最近", "热门" and
 * "全国", followed by the regions from DaoManager.loadAllRegions(). The first two entries both show
 * the passed city list, and "全国" holds one city of the same name. Selecting a region goes through
 * selectParentPosition, which swaps the grid's data and shows the current-location header only for
 * the first region. Tapping a city or the header reports a name and id to mCallback and closes the
 * popup.
 */
package com.renbeno.wireless.patient.mvp.ui.popupwindow

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lxj.xpopup.impl.PartShadowPopupView
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.mvp.model.entity.CityEntity
import com.renbeno.wireless.patient.mvp.model.entity.ProvincesEntity
import com.renbeno.wireless.patient.utils.DaoManager
import com.renbeno.wireless.patient.utils.Token
import com.renbeno.wireless.patient.utils.vertialToPosition
import com.renbeno.wireless.patient.widget.decoration.CommonItemDecoration

/**
 * 选择地区的局部阴影弹窗
 */
class LocationAreaPopup : PartShadowPopupView {

    /**
     * Shared by the "最近" and "热门" entries. Only the three-argument constructor sets it, so it is
     * otherwise empty.
     */
    private var mCityList: List<CityEntity> = ArrayList()
    private val regions = ArrayList<ProvincesEntity>()
    /**
     * Computed once per instance: a 2400 px tall screen gives 1800 px.
     */
    private val maxHeight: Int = ScreenUtils.getScreenHeight() * 3 / 4
    private lateinit var provinceRecycler: RecyclerView
    private lateinit var mLayoutManager: LinearLayoutManager
    lateinit var mCityAdapter: CityAdapter
    private lateinit var mProvinceAdapter: ProvinceAdapter

    var mCallback: (String, Int) -> Unit = { _: String, _: Int -> }
    /**
     * Starts at -1 so the initial selectParentPosition(0) is not skipped by its early return.
     */
    private var mCurrentPosition = -1
    /**
     * Built in initHead and attached to the city grid only while region 0 is selected.
     */
    lateinit var mLocationHead: View

    constructor(context: Context, cityList: List<CityEntity>, callback: (String, Int) -> Unit) : this(context){
        mCallback = callback
        mCityList = cityList
    }

    constructor(context: Context) : super(context)


    override fun getMaxHeight(): Int {
        return maxHeight
    }

    override fun onCreate() {
        super.onCreate()
        // Must run before selectParentPosition(0), which adds mLocationHead as a header; otherwise
        // the lateinit property would be read before it is set.
        initHead()
        // 最近
        val recentCity = ProvincesEntity()
        recentCity.name = "最近"
        recentCity.cities = mCityList
        // Indexes 0 to 2 are fixed, so regions loaded from the database start at index 3.
        regions.add(0, recentCity)
        // 热门
        val hotCity = ProvincesEntity()
        hotCity.name = "热门"
        hotCity.cities = mCityList
        regions.add(1, hotCity)
        // 全国
        val countryCity = ProvincesEntity()
        countryCity.name = "全国"
        val allCities = ArrayList<CityEntity>()
        val city = CityEntity()
        city.name = "全国"
        allCities.add(city)
        countryCity.cities = allCities
        regions.add(2, countryCity)
        regions.addAll(DaoManager.loadAllRegions())
        provinceRecycler = findViewById(R.id.recycler_view_parent)
        val cityRecycler: RecyclerView = findViewById(R.id.rv_city)
        mLayoutManager = LinearLayoutManager(context)
        provinceRecycler.layoutManager = mLayoutManager
        mProvinceAdapter = ProvinceAdapter()
        mCityAdapter = CityAdapter()
        provinceRecycler.adapter = mProvinceAdapter
        mProvinceAdapter.setNewData(regions)
        cityRecycler.layoutManager = GridLayoutManager(context, 3)
        cityRecycler.addItemDecoration(CommonItemDecoration(18, 18, 20, 20))
        cityRecycler.adapter = mCityAdapter
        // Passing false selects the first region without scrolling the region list.
        selectParentPosition(0, provinceRecycler, false)
        mProvinceAdapter.setOnItemClickListener { _, _, position -> selectParentPosition(position, this@LocationAreaPopup.provinceRecycler) }
        mCityAdapter.setOnItemClickListener { _, _, position ->
            // 回调所选城市并设置为当前地区
            val area = mCityAdapter.data[position]
            mCallback.invoke(area.name.toString(), area.cityId)
            // Only a grid choice updates Token.locationArea; the header tap keeps the stored
            // value.
            Token.locationArea = area.name.toString()
            dismiss()
        }
    }

    /*
     根据选中的省份切换对应的城市列表
     */
    private fun selectParentPosition(position: Int, provinceRecycler: RecyclerView, isClick: Boolean? = true) {
        // Tapping the already selected region does nothing, so the grid keeps its data and header.
        if (mCurrentPosition == position) return
        mCurrentPosition = position
        if (position==0) {
            mCityAdapter.addHeaderView(mLocationHead)
        } else {
            mCityAdapter.removeAllHeaderView()
        }
        mProvinceAdapter.setSelectIndex(position)
        if (isClick == true) mLayoutManager.vertialToPosition(provinceRecycler, position)
        // CityAdapter skips the refresh for -1, but the setNewData call below redraws the grid, so
        // no city is highlighted after a switch.
        mCityAdapter.setSelectIndex(-1)
        val currentSelectCity = mProvinceAdapter.data[position]
        mCityAdapter.setNewData(currentSelectCity.cities)
    }


    private fun initHead() {
        mLocationHead = LayoutInflater.from(context)
            .inflate(R.layout.layout_location_head, null)
        val tvCurrentLocation: TextView = mLocationHead.findViewById(R.id.tv_current_location)
        tvCurrentLocation.text = Token.locationArea
        tvCurrentLocation.setOnClickListener {
            // The id -1 marks the current-location choice, since it has no city id.
            mCallback.invoke(tvCurrentLocation.text.toString(), -1)
            dismiss()
        }
    }


    override fun getImplLayoutId(): Int {
        return R.layout.layout_location_area
    }

    inner class ProvinceAdapter : BaseQuickAdapter<ProvincesEntity, BaseViewHolder>(R.layout.item_province) {
        /**
         * Starts at 0 to match the first region selected in onCreate.
         */
        private var selectIndex: Int = 0

        override fun convert(helper: BaseViewHolder, item: ProvincesEntity) {
            helper.setText(R.id.tv_province, item.name)
            val tvProvince = helper.getView<TextView>(R.id.tv_province)
            // Compared with the adapter position, so only the selected row gets bold text, a white
            // background and the visible line marker.
            if (selectIndex == helper.adapterPosition) {
                tvProvince.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                helper.setBackgroundColor(R.id.rl_province_container, ContextCompat.getColor(mContext, R.color.color_white))
            } else {
                tvProvince.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                // A colour of 0 is fully transparent, which clears the white background left by an
                // earlier selection.
                helper.setBackgroundColor(R.id.rl_province_container, 0)
            }

            helper.setVisible(R.id.tv_province_line, selectIndex == helper.adapterPosition)
        }

        fun setSelectIndex(index: Int) {
            selectIndex = index
            notifyDataSetChanged()
        }
    }

    inner class CityAdapter : BaseQuickAdapter<CityEntity, BaseViewHolder>(R.layout.item_city) {
        /**
         * Reset to -1 by selectParentPosition before any city data is shown.
         */
        private var selectIndex: Int = 0
        private val colorNormal = Color.parseColor("#333333")

        override fun convert(helper: BaseViewHolder, item: CityEntity) {
            helper.setText(R.id.tv_city, item.name)
            if (selectIndex == helper.adapterPosition) {
                helper.setBackgroundRes(R.id.tv_city, R.drawable.shape_accent_bg)
                    .setTextColor(R.id.tv_city, Color.WHITE)
            } else {
                helper.setBackgroundRes(R.id.tv_city, R.drawable.shape_common_bg)
                        .setTextColor(R.id.tv_city, colorNormal)
            }
        }

        fun setSelectIndex(index: Int) {
            selectIndex = index
            // A negative index only records the value; the caller's next data update refreshes the
            // rows.
            if(index>-1)notifyDataSetChanged()
        }
    }

}
