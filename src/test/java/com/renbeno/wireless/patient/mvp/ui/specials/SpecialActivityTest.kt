/*
 * Opens SpecialActivity for special 1 on TestBackend's goods data and checks the title and the
 * group and member rows. Tapping a member's action button unfollows an already-followed doctor.
 * Typing in the search box filters the list to the matching members, marks the match and allows
 * following. Clearing the search restores all rows.
 */
package com.renbeno.wireless.patient.mvp.ui.specials

import android.content.Intent
import android.text.Spanned
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.TestBackend
import com.renbeno.wireless.patient.mvp.ui.goods.clickInRow
import com.renbeno.wireless.patient.mvp.ui.goods.setUpGoodsTest
import com.renbeno.wireless.patient.mvp.ui.goods.idle
import com.renbeno.wireless.patient.mvp.ui.goods.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class SpecialActivityTest {
    @get:Rule
    val backend = TestBackend()

    @Before
    fun setUp() = backend.setUpGoodsTest()

    private fun open(): SpecialActivity {
        // The special is chosen by the int extra id.
        val intent = Intent(RuntimeEnvironment.getApplication(), SpecialActivity::class.java).putExtra("id", 1)
        return Robolectric.buildActivity(SpecialActivity::class.java, intent).setup().visible().get().also { idle() }
    }

    @Test
    fun pageShowsGroupsWithMembersAndFollowToggles() {
        val act = open()
        assertEquals("李建国的血压管理专栏", act.findViewById<TextView>(R.id.tvSpecialTitle).text.toString())
        val rows = texts(act.findViewById(R.id.recyclerView))
        // The list mixes group header rows with member rows, including name, hospital and titles.
        assertTrue(rows.containsAll(listOf("心内科专家", "李建国", "仁本医院", "主任医师", "教授", "王芳", "护理随访", "赵护士")))
        // 2001 is followed already: the first member's follow button unfollows.
        act.clickInRow(R.id.recyclerView, 1, R.id.buttonAction)
        assertEquals("已取消关注", ShadowToast.getTextOfLatestToast())
        assertTrue(backend.server.data.rows("follows").none { it["followUid"].asInt == 2001 })
    }

    @Test
    fun searchShowsTheMembersFoundWithTheMatchMarked() {
        val act = open()
        act.findViewById<EditText>(R.id.etSearch).setText("王")
        // Idling lets the filtered list be posted before it is read.
        idle()
        val list = act.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(1, list.adapter!!.itemCount)
        val name = list.getChildAt(0).findViewById<TextView>(R.id.name).text as Spanned
        assertEquals("王芳", name.toString())
        // Exactly one span covers the first character, the matched 王.
        assertEquals(1, name.getSpans(0, 1, Any::class.java).size)
        // checked is declared in com.renbeno.R, not in the app's own R class.
        assertEquals("关注", list.getChildAt(0).findViewById<TextView>(com.renbeno.R.id.checked).text.toString())
        act.clickInRow(R.id.recyclerView, 0, R.id.follow)
        assertEquals("已关注", list.getChildAt(0).findViewById<TextView>(com.renbeno.R.id.checked).text.toString())
        act.findViewById<EditText>(R.id.etSearch).setText("")
        idle()
        // With the search cleared, all 5 rows return.
        assertEquals(5, list.adapter!!.itemCount)
    }
}
