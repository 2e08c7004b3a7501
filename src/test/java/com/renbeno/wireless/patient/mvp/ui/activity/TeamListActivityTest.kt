/*
 * Exercises the team member screen against the test backend after signing in. Each test starts the
 * screen through its launcher with a MyTeamEntity on a plain host, then builds it from the intent
 * the host recorded. Rows are read as RecyclerView children, which works because all three members
 * are laid out. The first test checks row order, the leader's missing remove button and the score
 * block, then removes a member through the confirm dialog and checks both server and list. The
 * second follows every tap that leaves the screen by reading the next started intent.
 */
package com.renbeno.wireless.patient.mvp.ui.activity

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.recyclerview.widget.RecyclerView
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.TestBackend
import com.renbeno.wireless.patient.mvp.model.entity.EMChatOneToOneEntity
import com.renbeno.wireless.patient.mvp.model.entity.MyTeamEntity
import com.renbeno.wireless.patient.mvp.ui.chat.single.ChatActivity
import com.renbeno.wireless.patient.mvp.ui.user.UserProfileActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class TeamListActivityTest {

    @get:Rule
    val backend = TestBackend()

    private lateinit var host: Activity

    @Before
    fun signIn() {
        // The backend session must exist before any screen is built, so sign-in comes before the
        // host.
        backend.signIn()
        host = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    private fun open(): TeamListActivity {
        TeamListActivity.actionTeamList(host, MyTeamEntity("小满的控压小组", null, "team/2.png"))
        // The launcher only records the intent on the host; the screen itself is built from that
        // intent here.
        return Robolectric.buildActivity(TeamListActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    /**
     * Indexes laid-out children, not adapter positions. This holds here because every row is laid
     * out.
     */
    private fun row(activity: Activity, i: Int): View = activity.findViewById<RecyclerView>(R.id.recycler_view_team).getChildAt(i)

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    @Test
    fun listsTheTeamLeaderFirstAndRemovesAConfirmedMember() {
        val activity = open()
        assertEquals("小满的控压小组", activity.findViewById<TextView>(R.id.tv_team_name).text)
        assertEquals("这个人很懒，什么都没留下", activity.findViewById<TextView>(R.id.tv_team_introInfo).text)
        // Stored order 2005, 1001, 2002: the leader 1001 comes first, without a remove button.
        assertEquals(listOf("林满", "钱伟", "王芳"), (0..2).map { text(row(activity, it), R.id.tv_member_name) })
        assertEquals(listOf(View.GONE, View.VISIBLE, View.VISIBLE), (0..2).map { row(activity, it).findViewById<View>(R.id.tv_remove_member).visibility })
        // Only a score above 7 shows the rating: 9 gives two stars.
        assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE), (0..2).map { row(activity, it).findViewById<View>(R.id.group_member_score).visibility })
        assertEquals("狄普9级", text(row(activity, 1), R.id.tv_member_rank))
        assertEquals(2, row(activity, 1).findViewById<AppCompatRatingBar>(R.id.rating_bar_member).numStars)
        assertEquals("心血管内科 高血压&药物治疗", text(row(activity, 1), R.id.tv_member_special))

        // Row 2 is the member stored last (2002), as the server check below shows.
        row(activity, 2).findViewById<View>(R.id.tv_remove_member).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_info_confirm).performClick()
        // Drains the main looper so the removal request and the list refresh finish before the
        // asserts.
        shadowOf(activity.mainLooper).idle()

        // The remaining ids keep their stored order; only 2002 is gone.
        assertEquals(listOf(2005, 1001), backend.server.data.find("teams", 2)["members"].asJsonArray.map { it.asInt })
        assertEquals(2, activity.findViewById<RecyclerView>(R.id.recycler_view_team).adapter!!.itemCount)
    }

    @Test
    fun avatarIconAndMenuOpenProfileBigImageEditAndTeamChat() {
        val activity = open()
        // Row 1 is a non-leader member. Its avatar opens that member's profile, which is built
        // here to check the data passed to it.
        row(activity, 1).findViewById<View>(R.id.iv_member_avatar).performClick()
        val profile = shadowOf(activity).nextStartedActivity
        assertEquals(UserProfileActivity::class.java.name, profile.component!!.className)
        val screen = Robolectric.buildActivity(UserProfileActivity::class.java, profile).setup().get()
        assertEquals("钱伟", screen.findViewById<TextView>(R.id.tv_user_name).text)
        assertEquals("仁本医院 心血管内科 高血压长期随访", screen.findViewById<TextView>(R.id.tv_user_desc).text)

        // The leader avatar opens the full-size viewer with the team picture as its only URL.
        activity.findViewById<View>(R.id.iv_leader_avatar).performClick()
        val big = shadowOf(activity).nextStartedActivity
        assertEquals(ViewBigImageActivity::class.java.name, big.component!!.className)
        assertEquals(arrayListOf("team/2.png"), big.getStringArrayListExtra("key_urls"))

        // The manifest has to request camera and storage access. The grant is made on the shadow
        // application, so it already holds for this activity when the menu is used.
        val declared = activity.packageManager.getPackageInfo(activity.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions
        assertTrue(declared!!.toList().containsAll(listOf(Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)))
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // buttonMore opens the menu anew each time. Item 0 edits the team and receives the whole
        // MyTeamEntity.
        activity.findViewById<View>(R.id.buttonMore).performClick()
        activity.findViewById<LinearLayout>(R.id.ll_common_items).getChildAt(0).performClick()
        val edit = shadowOf(activity).nextStartedActivity
        assertEquals(EditTeamActivity::class.java.name, edit.component!!.className)
        assertEquals("小满的控压小组", (edit.getSerializableExtra("extra_myteam_data") as MyTeamEntity).teamName)

        activity.findViewById<View>(R.id.buttonMore).performClick()
        // Item 1 opens the team chat. Members keep their stored order and only 1001 carries the
        // leader flag, unlike the list, which moves the leader first.
        activity.findViewById<LinearLayout>(R.id.ll_common_items).getChildAt(1).performClick()
        val chat = shadowOf(activity).nextStartedActivity
        assertEquals(ChatActivity::class.java.name, chat.component!!.className)
        val data = chat.getSerializableExtra(ChatActivity.EXTRA_CHAT_DATA) as EMChatOneToOneEntity
        assertEquals(listOf(2005, 1001, 2002), data.members.map { it.userId })
        assertEquals(listOf(false, true, false), data.members.map { it.teamLeader })
        assertEquals("小满的控压小组", data.chatGroupName)
    }
}
