/*
 * Shows one group, found by the "id" extra: its name, a privacy·category·member-count line, and
 * its cover image. Below that is a list of recommended groups. onCreate attaches observers to the
 * group and recommendGroups LiveData before requesting both with the same id.
 * RecommendGroupsAdapterHandler owns the recommended list's adapter and its join handling.
 */
package com.renbeno.wireless.patient.mvp.ui.groups

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renbeno.core.extensions.load
import com.renbeno.core.extensions.toast
import com.renbeno.core.extensions.viewModels
import com.renbeno.service.api.Result
import com.renbeno.service.api.failed
import com.renbeno.ui.base.BaseActivity
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.mvp.model.groups.Group

/**
 * A group's page: its cover, name and kind, and the recommended groups to join.
 */
class GroupActivity : BaseActivity() {
    val viewModel: GroupViewModel by viewModels()

    override fun getLayoutId(): Int = R.layout.activity_group

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra gives 0, and that 0 is still used for both requests.
        val id = intent.getIntExtra("id", 0)
        // Built before the observers so its adapter is ready when recommendations arrive; its init
        // also observes the view model's joinGroup.
        val recommend = RecommendGroupsAdapterHandler(this)
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = recommend.adapter
        }
        viewModel.group.observe(this) { result ->
            if (result is Result.Success) {
                val group = result.data as Group
                findViewById<TextView>(R.id.tvName).text = group.name
                findViewById<TextView>(R.id.textPrivacyAndCategory).text =
                    "${if (group.privacy) "公开社群" else "内部社群"}·${group.categoryName}·${group.memberCount}位成员"
                // The cover is loaded from pictureWall's string form.
                findViewById<ImageView>(R.id.imageCover).load(group.pictureWall.toString())
            }
            result.failed { toast(it.message) }
        }
        // A failed recommendation load is not reported; the list simply stays empty.
        viewModel.recommendGroups.observe(this) { result ->
            @Suppress("UNCHECKED_CAST")
            if (result is Result.Success) recommend.adapter.setNewData((result.data as List<Group>).toMutableList())
        }
        viewModel.group(id)
        viewModel.recommendGroups(id)
    }

    companion object {
        /**
         * Builds the intent for callers that start it themselves; the start overloads both end up
         * here.
         */
        fun intent(context: Context, id: Int): Intent = Intent(context, GroupActivity::class.java).putExtra("id", id)

        fun start(context: Context, id: Int) = context.startActivity(intent(context, id))

        fun start(context: Context, group: Group) = start(context, group.id)
    }
}
