/*
 * Launches SearchListActivity with a result type and keyword and checks each kind of result row.
 * Group rows highlight the keyword and join. Doctor rows toggle following and open the profile.
 * User rows show a nickname. Specialty rows show an organization. Goods rows open the item. Joins
 * and follows are checked against TestBackend's data, and two binders are also called directly on
 * bound rows to show how they rebind.
 */
package com.renbeno.wireless.patient.mvp.ui.searchlist

import android.content.Intent
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.JsonPrimitive
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.TestBackend
import com.renbeno.wireless.patient.mvp.model.entity.SearchListBean
import com.renbeno.wireless.patient.relayout
import com.renbeno.wireless.patient.row
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchListActivityTest {
    @get:Rule
    val backend = TestBackend()

    /**
     * Signs in, passes type and keyword as extras, and calls relayout so the result rows are bound
     * before they are read.
     */
    private fun search(type: Int, keyword: String): Pair<SearchListActivity, RecyclerView> {
        backend.signIn()
        val intent = Intent(RuntimeEnvironment.getApplication(), SearchListActivity::class.java).putExtra("type", type).putExtra("keyword", keyword)
        val activity = Robolectric.buildActivity(SearchListActivity::class.java, intent).setup().get()
        return activity to activity.findViewById<RecyclerView>(R.id.recyclerView).apply { relayout() }
    }

    /**
     * Reads the view with the given id from every adapter position, not just the rows on screen.
     */
    private fun RecyclerView.texts(id: Int) = (0 until adapter!!.itemCount).map { row<TextView>(it, id).text.toString() }

    @Test
    fun groupResultsHighlightTheKeywordAndJoin() {
        val (activity, list) = search(SearchListActivity.TYPE_GROUP, "血")
        assertEquals(listOf("高血压病友会", "血糖互助营", "血压管理打卡"), list.texts(R.id.textName))
        // The third group already has an application, so it reads 已申请 and its button is disabled.
        assertEquals(listOf("加入", "加入", "已申请"), list.texts(R.id.textJoin))
        val name = list.row<TextView>(0, R.id.textName).text as Spanned
        // single() fails unless exactly one color span is present.
        val span = name.getSpans(0, name.length, ForegroundColorSpan::class.java).single()
        // 血 sits at index 1 of 高血压病友会, so the span covers 1 to 2.
        assertEquals(1 to 2, name.getSpanStart(span) to name.getSpanEnd(span))
        assertFalse(list.row<View>(2, R.id.textJoin).isEnabled)

        list.row<View>(1, R.id.textJoin).performClick()
        list.relayout()
        assertEquals("已申请", list.row<TextView>(1, R.id.textJoin).text)
        // Joining the second group adds the signed-in user 1001 to that group's applicants in the
        // backend data.
        assertTrue(backend.server.data.find("groups", 2).getAsJsonArray("applicants").contains(JsonPrimitive(1001)))
        // A public group opens instead.
        list.row<View>(0, R.id.textJoin).performClick()
        // The started activity carries id 1, the first group's id.
        assertEquals(1, shadowOf(activity).nextStartedActivity.getIntExtra("id", 0))
    }

    @Test
    fun peopleResultsFollowAndOpenTheProfile() {
        val (activity, list) = search(SearchListActivity.TYPE_DOCTOR, "李")
        assertEquals(listOf("李建国"), list.texts(R.id.textName))
        // The doctor is already followed, so the button reads 已关注, and tapping it removes the
        // follow from the backend.
        assertEquals(listOf("已关注"), list.texts(R.id.textJoin))
        list.row<View>(0, R.id.textJoin).performClick()
        list.relayout()
        assertEquals("关注", list.row<TextView>(0, R.id.textJoin).text)
        assertTrue(backend.server.data.rows("follows").none { it["followUid"].asInt == 2001 })
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue(shadowOf(activity).nextStartedActivity.component!!.className.endsWith("UserProfileActivity"))

        val (users, patients) = search(SearchListActivity.TYPE_USER, "兰")
        assertEquals("周兰", patients.row<TextView>(0, R.id.textName).text.toString())
        // The nickname is shown with the 昵称： prefix.
        assertEquals("昵称：兰兰", patients.row<TextView>(0, R.id.textNickName).text.toString())
        // Rebound to a result without a nickname, the row hides the last one's.
        val row = patients.findViewHolderForAdapterPosition(0)!!.itemView
        // Rebinding with an empty nickname sets textNickName to GONE, so no stale nickname
        // remains.
        SearchListNicknameBinder(users)(BaseViewHolder(row), SearchListBean(1003, "陈兰", "", null, null, 0, true))
        assertEquals(View.GONE, row.findViewById<View>(R.id.textNickName).visibility)
        val (owner, specials) = search(SearchListActivity.TYPE_SPECIAL, "专栏")
        assertEquals(listOf("仁本医院心内科"), specials.texts(R.id.textDesc))
        // A specialty without an organization shows no description.
        val special = specials.findViewHolderForAdapterPosition(0)!!.itemView
        // With a null organization, the description is set to empty text instead of keeping the
        // previous one.
        SearchListNameBinder(owner)(BaseViewHolder(special), SearchListBean(3, "专栏", null, null, null, 0, true))
        assertEquals("", special.findViewById<TextView>(R.id.textDesc).text.toString())
    }

    @Test
    fun goodsResultsOpenTheGoods() {
        val (activity, list) = search(SearchListActivity.TYPE_GOODS, "血")
        assertEquals(listOf("家用电子血压计", "血糖试纸50片"), list.texts(R.id.title))
        // The row's price reads "¥ 179.0".
        assertEquals("¥ 179.0", list.row<TextView>(0, R.id.orginPrice).text)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The goods id travels as a string extra, here "2" for the second result.
        assertEquals("2", shadowOf(activity).nextStartedActivity.getStringExtra("id"))
    }
}
