/*
 * Shows one specialty's page: it reads the specialty id from the intent, asks GoodsViewModel for
 * the details and hands them to SpecialMemberAdapter, which lays out groups and members or the
 * search results. Row listeners call back into follow, removeMember and renameGroup, which only
 * forward to the view model. Every answer comes back through the LiveData observers registered in
 * onCreate, which update the header, the adapter or a toast. follow keeps the clicked member in
 * followMember so the follow observer can write the answer onto that member before the list is
 * redrawn.
 */
package com.renbeno.wireless.patient.mvp.ui.specials

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.text.Editable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renbeno.core.extensions.load
import com.renbeno.core.extensions.toast
import com.renbeno.core.extensions.viewModels
import com.renbeno.service.api.Result
import com.renbeno.service.api.failed
import com.renbeno.ui.base.BaseActivity
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.mvp.model.specials.SpecialGroup
import com.renbeno.wireless.patient.mvp.model.specials.SpecialMember
import com.renbeno.wireless.patient.mvp.ui.chat.single.ChatActivity
import com.renbeno.wireless.patient.mvp.ui.goods.GoodsViewModel
import com.renbeno.wireless.patient.mvp.ui.listener.BaseTextWatcher
import com.renbeno.wireless.patient.utils.ImageUrl

/** 专场: a specialty's page with its groups of doctors; the search box searches its members. */
class SpecialActivity : BaseActivity() {
    val viewModel: GoodsViewModel by viewModels()
    /**
     * Lazy and internal so the row binders and listeners reach the activity through adapter.act.
     */
    internal val mSpecialMemberAdapter by lazy { SpecialMemberAdapter(this) }
    private var specialtyId = 0
    /**
     * Written before each follow request and read when the answer arrives. Only the latest clicked
     * member is kept.
     */
    private var followMember: SpecialMember? = null

    override fun getLayoutId() = R.layout.activity_special

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is 0 when the extra is absent. start always puts it.
        specialtyId = intent.getIntExtra("id", 0)
        findViewById<View>(R.id.ivBack).setOnClickListener { finish() }
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mSpecialMemberAdapter
        }
        findViewById<EditText>(R.id.etSearch).addTextChangedListener(object : BaseTextWatcher() {
            // Every edit filters the list again. Trimming means "  ab " searches "ab", and blank
            // input brings back the grouped view.
            override fun afterTextChanged(s: Editable?) = mSpecialMemberAdapter.search(s.toString().trim())
        })
        viewModel.specialDetail.observe(this) {
            if (it is Result.Success && it.data != null) {
                findViewById<TextView>(R.id.tvSpecialTitle).text = it.data.name
                findViewById<TextView>(R.id.tvSpecialScore).text = "评分 ${it.data.score}"
                // The avatar goes through ImageUrl, so a stored file name becomes a full address.
                // It is drawn cropped to a circle.
                findViewById<ImageView>(R.id.ivSpecialAvatar).load(ImageUrl(it.data.avatar.toString()).toString(), isCircle = true)
                // setDetails applies the current search text again, so a reload keeps whatever
                // filter the user typed.
                mSpecialMemberAdapter.setDetails(it.data)
            }
            it.failed { e -> toast(e.message) }
        }
        viewModel.follow.observe(this) {
            if (it is Result.Success && it.data != null) {
                // The answer is the member's new follow state, and 1 shows "已关注". The change is
                // written onto the remembered member, not onto a fresh copy from the server.
                followMember?.follow = it.data
                toast(if (it.data == 1) "已关注" else "已取消关注")
                // The whole list is redrawn because the position of the member's row is not
                // tracked.
                mSpecialMemberAdapter.notifyDataSetChanged()
            }
            it.failed { e -> toast(e.message) }
        }
        viewModel.oneToOneChat.observe(this) {
            // The chat opens with whatever the view model returned for the one-to-one request.
            if (it is Result.Success && it.data != null) ChatActivity.startChat(this, it.data)
            it.failed { e -> toast(e.message) }
        }
        // Removing a member or renaming a group is shown by reading the page again.
        viewModel.changed.observe(this) {
            if (it is Result.Success) viewModel.specialDetail(specialtyId.toLong())
            it.failed { e -> toast(e.message) }
        }
        // The first load. Later loads come only from the changed observer.
        viewModel.specialDetail(specialtyId.toLong())
    }

    fun follow(member: SpecialMember) {
        followMember = member
        // followMember is set before the request, so the observer already knows which member to
        // update when the answer arrives.
        viewModel.followMember(member.userId)
    }

    fun removeMember(group: SpecialGroup, member: SpecialMember) = viewModel.removeMember(group.id, member.userId)

    fun renameGroup(group: SpecialGroup, name: String) = viewModel.renameGroup(group.id, name)

    companion object {
        // Puts the id under "id", the key that onCreate reads.
        fun start(context: Context, specialtyId: Int) {
            context.startActivity(Intent(context, SpecialActivity::class.java).putExtra("id", specialtyId))
        }
    }
}
