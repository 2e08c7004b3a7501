/*
 * Seeds the province and city dictionary, then drives LocationAreaPopup. The popup lists recent,
 * hot and national entries ahead of the stored provinces. The first entry shows the current
 * location from Token.locationArea above the recent cities. Picking a city reports its name and
 * id, writes the name to Token.locationArea and dismisses the popup. A second popup then offers
 * that name as the current location and reports it with id -1.
 */
package com.renbeno.wireless.patient.mvp.ui.popupwindow

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.XPopup
import com.renbeno.wireless.patient.DiseaseTestKit.laidOut
import com.renbeno.wireless.patient.DiseaseTestKit.storeDictionary
import com.renbeno.wireless.patient.DiseaseTestKit.tap
import com.renbeno.wireless.patient.DiseaseTestKit.texts
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.TestBackend
import com.renbeno.wireless.patient.mvp.model.entity.CityEntity
import com.renbeno.wireless.patient.utils.Token
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LocationAreaPopupTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun picksACityOfAStoredProvinceOrTheCurrentLocation() {
        storeDictionary()
        // Set before the popup is built, because the popup reads it for the current-location row.
        Token.locationArea = "杭州市"
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val picks = mutableListOf<Pair<String, Int>>()
        val recent = CityEntity().apply { cityId = 4403; name = "深圳市" }
        val popup = LocationAreaPopup(host, listOf(recent)) { name, id -> picks += name to id }
        XPopup.Builder(host).asCustom(popup).show()
        val provinces = popup.findViewById<RecyclerView>(R.id.recycler_view_parent)
        val cities = popup.findViewById<RecyclerView>(R.id.rv_city)
        // laidOut() forces a layout pass so the rows exist before their texts are read.
        assertEquals(listOf("最近", "热门", "全国", "北京市", "浙江省", "广东省"), provinces.laidOut().texts(R.id.tv_province))
        // Under the first entry the current location, 杭州市, comes ahead of the single recent city,
        // 深圳市.
        assertEquals(listOf("杭州市", "深圳市"), cities.laidOut().texts(R.id.tv_current_location) + cities.texts(R.id.tv_city))

        // Position 4 is 浙江省, after 最近, 热门, 全国 and 北京市.
        provinces.tap(4)
        assertEquals(listOf("杭州市", "宁波市", "温州市"), cities.laidOut().texts(R.id.tv_city))
        // A province's city list has no current-location row.
        assertEquals(emptyList<String>(), cities.texts(R.id.tv_current_location))
        // Position 1 is 宁波市, so the callback gets 3302.
        cities.tap(1)
        assertEquals(listOf("宁波市" to 3302), picks)
        assertEquals("宁波市", Token.locationArea)
        assertFalse(popup.isShow)

        // This popup has no recent cities, and its current location is now 宁波市, because the
        // earlier pick wrote Token.locationArea.
        val next = LocationAreaPopup(host, emptyList()) { name, id -> picks += name to id }
        XPopup.Builder(host).asCustom(next).show()
        next.findViewById<RecyclerView>(R.id.rv_city).laidOut()
        next.findViewById<TextView>(R.id.tv_current_location).performClick()
        // A current-location pick reports id -1 instead of a city id.
        assertEquals("宁波市" to -1, picks.last())
    }
}
