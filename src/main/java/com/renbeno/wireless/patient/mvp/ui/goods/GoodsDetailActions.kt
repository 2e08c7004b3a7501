/*
 * Extension helpers that keep GoodsDetailAct short. They build its popups and adapters, and its
 * observers and share lambdas read the activity's viewModel and fields.
 */
package com.renbeno.wireless.patient.mvp.ui.goods

import androidx.lifecycle.Observer
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hyphenate.chat.EMMessage
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.renbeno.core.extensions.toast
import com.renbeno.core.widget.recyclerview.baseAdapter
import com.renbeno.service.api.Result
import com.renbeno.service.api.failed
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.mvp.model.entity.EMChatOneToOneEntity
import com.renbeno.wireless.patient.mvp.model.user.SimpleUserInfo
import com.renbeno.wireless.patient.mvp.ui.chat.single.ChatActivity
import com.renbeno.wireless.patient.mvp.ui.messages.IMMessageInfoData
import com.renbeno.wireless.patient.pop.PopGoodsSpecs

// The popups, adapters, observers and share actions of GoodsDetailAct.

fun popGoodsSpecs(act: GoodsDetailAct): BasePopupView = XPopup.Builder(act).asCustom(PopGoodsSpecs(act))

/**
 * Items are bound by OtherGoodItemConverter, which is given the activity.
 */
fun otherGoodAdapter(act: GoodsDetailAct): BaseQuickAdapter<Guess, BaseViewHolder> =
    baseAdapter(R.layout.item_other_goods, OtherGoodItemConverter(act))

/** Opens the chat with the store's owner. */
fun GoodsDetailAct.oneToOneChatObserver() = Observer<Result<EMChatOneToOneEntity>> {
    // Opens the chat only when the entity is present; a success with null data does nothing.
    if (it is Result.Success && it.data != null) ChatActivity.startChat(this, it.data)
    it.failed { e -> toast(e.message) }
}

fun GoodsDetailAct.onGoodsDetailFailed(): (Exception) -> Unit = { toast(it.message) }

private fun GoodsDetailAct.shareObserver() = Observer<Result<EMMessage>> {
    if (it is Result.Success) toast("分享成功")
    it.failed { e -> toast("分享失败：${e.message}") }
}

/**
 * Group and friend shares use the same observer, so both show the same success and failure toasts.
 */
fun GoodsDetailAct.indexGroupChatObserver() = shareObserver()

fun GoodsDetailAct.imMessageObserver() = shareObserver()

/**
 * The friend's IM id, as text, becomes the recipient and group is false, so the result goes to
 * imMessage.
 */
fun GoodsDetailAct.shareToFriendsAction(): (SimpleUserInfo) -> Unit = {
    viewModel.shareGoods(it.imId.toString(), false, mGoodsDetailBean, mShareBean)
}

/**
 * The conversation's own isGroup flag picks group or single chat, and so which LiveData reports
 * the result.
 */
fun GoodsDetailAct.shareToGroupAction(): (IMMessageInfoData) -> Unit = {
    viewModel.shareGoods(it.conversationId, it.isGroup, mGoodsDetailBean, mShareBean)
}
