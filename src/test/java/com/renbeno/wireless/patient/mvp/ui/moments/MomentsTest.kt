/*
 * Tests the moments UI: the popup explaining the two voter tiers, and the moment row's view
 * holder. The holder routes every tap to a Delegate, and long presses copy the moment's text. The
 * row test first taps before any moment is bound, then binds one moment and taps each control in a
 * fixed order. It compares the recorded delegate calls against that order, then checks copying and
 * the expand toggle.
 */
package com.renbeno.wireless.patient.mvp.ui.moments

import android.content.ClipboardManager
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lxj.xpopup.XPopup
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.mvp.model.moments.Moment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MomentsTest {

    @Test
    fun votersTipExplainsBothTiersAndCloses() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // XPopup builds and shows the custom view on the activity; the popup's views are looked up
        // on the returned popup.
        val popup = XPopup.Builder(activity).asCustom(VotersTipPopupView(activity, activity)).show()
        val text = popup.findViewById<TextView>(R.id.textContent).text.toString()
        assertTrue(text.contains("大咖医生") && text.contains("实力派医生"))
        popup.findViewById<View>(R.id.iv_votors_close).performClick()
        // The close icon must hide the popup without an idle in between.
        assertFalse(popup.isShow)
    }

    @Test
    fun rowTapsGoToTheDelegateAndLongPressCopies() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val heard = mutableListOf<String>()
        val view = LayoutInflater.from(activity).inflate(R.layout.item_moment, null).also { activity.setContentView(it) }
        // Each delegate method records a short tag, with ids where there are any, so the order of
        // calls can be compared as one list.
        val holder = MomentsViewHolder(view, object : MomentsViewHolder.Delegate {
            override fun startUserProfileActivity(userId: Int) { heard += "profile $userId" }
            override fun startMomentDetailActivity(momentId: Int) { heard += "detail $momentId" }
            override fun showMomentMoreDialog(moment: Moment) { heard += "more" }
            override fun likeMoment(moment: Moment) { heard += "like ${moment.id}" }
            override fun showMomentRatingPopup(anchor: View, moment: Moment) { heard += "rating" }
            override fun showMomentShareDialog(moment: Moment) { heard += "share" }
            override fun startGroupActivity(moment: Moment) { heard += "group" }
            override fun startVideoDetailActivity(moment: Moment) { heard += "video" }
            override fun showMomentVotersPopup(voteDetail: Moment.VoteDetail) { heard += "voters" }
        })
        view.findViewById<View>(R.id.buttonLike).performClick()
        // Before a moment is bound, a tap on like reaches no delegate method.
        assertTrue(heard.isEmpty())
        // Moment 5 by user 2001, with its own text, a forwarded moment 9, and an empty vote
        // detail.
        holder.bind(Moment(5, 2001, Moment.Content(Moment.MyContent("今天血压正常")), Moment.ForwardContent(9, "转发的内容"), Moment.VoteDetail()))
        listOf(R.id.imageAvatar, R.id.layoutRating, R.id.textForwardNew, R.id.textContentNew, R.id.buttonComment, R.id.buttonLike, R.id.buttonRating,
            R.id.buttonTransmit, R.id.textGroupName, R.id.exoPlayer, R.id.layoutHighlightVoters, R.id.buttonMore).forEach { view.findViewById<View>(it).performClick() }
        // Avatar and rating layout both open profile 2001. The forwarded text opens detail 9, and
        // the text and comment button open detail 5. The other controls map one to one to their
        // delegate methods.
        assertEquals(listOf("profile 2001", "profile 2001", "detail 9", "detail 5", "detail 5", "like 5", "rating", "share", "group", "video", "voters", "more"), heard)

        val clipboard = activity.getSystemService(ClipboardManager::class.java)
        // A long press on the text copies that text to the clipboard, and a long press on the
        // forwarded text copies the forwarded text.
        view.findViewById<View>(R.id.textContentNew).performLongClick()
        assertEquals("今天血压正常", clipboard.primaryClip!!.getItemAt(0).text)
        view.findViewById<View>(R.id.textForwardNew).performLongClick()
        assertEquals("转发的内容", clipboard.primaryClip!!.getItemAt(0).text)

        val expand = view.findViewById<TextView>(R.id.buttonExpand).apply { performClick() }
        assertEquals("收起", expand.text)
        // Expanding lifts the line limit by setting maxLines to Int.MAX_VALUE and switches the
        // button to its collapse label.
        assertEquals(Int.MAX_VALUE, view.findViewById<TextView>(R.id.textContentNew).maxLines)
    }
}
