/*
 * Shows a home message list that mixes two row kinds, chosen by item type: 35090 rows hold a chat
 * conversation and 34626 rows hold a system message category. convert casts each item's data to
 * the type that its item type implies, so the data and the type must match. Chat rows take their
 * name and avatar from the conversation's ext field, or fall back to the group name. Both kinds
 * show an unread badge and a time.
 */
package com.renbeno.wireless.patient.adapter

import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMConversation
import com.hyphenate.chat.EMMessage
import com.hyphenate.easeui.model.EaseAtMessageHelper
import com.hyphenate.easeui.utils.EaseCommonUtils
import com.hyphenate.easeui.utils.EaseSmileUtils
import com.hyphenate.util.DateUtils
import com.renbeno.core.extensions.load
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.mvp.model.entity.IndexMsgCategoryEntity
import com.renbeno.wireless.patient.mvp.model.entity.MsgMultiItemEntity
import java.util.ArrayList
import java.util.Date

class IndexMessageAdapter :
    BaseMultiItemQuickAdapter<MsgMultiItemEntity, BaseViewHolder>(ArrayList<MsgMultiItemEntity>()) {
    /**
     * These two ids are the ones convert switches on, so a new row kind needs an entry here and a
     * branch there.
     */
    init {
        addItemType(35090, R.layout.item_im_message)
        addItemType(34626, R.layout.item_sys_message)
    }

    override fun convert(helper: BaseViewHolder, item: MsgMultiItemEntity) {
        when (item.itemType) {
            // Chat row: the container and the delete and ignore buttons are child clicks handled
            // by the adapter's listener, not here.
            35090 -> {
                helper.addOnClickListener(R.id.layout_im_container)
                helper.addOnClickListener(R.id.tv_msg_delete)
                helper.addOnClickListener(R.id.tv_msg_ignore)
                // setGone shows the type icon only for consult types 1 and 12, the two that get a
                // drawable below. Every other type hides it.
                helper.setGone(R.id.iv_consult_type,
                    item.consultType == 1
                            || item.consultType == 12)
                when (item.consultType) {
                    12 -> helper.setImageResource(
                        R.id.iv_consult_type,
                        R.drawable.icon_renbeno_assistant
                    )
                    1 -> helper.setImageResource(
                        R.id.iv_consult_type,
                        R.drawable.icon_team_chat_logo
                    )
                }

                // This cast throws ClassCastException if a 35090 item carries anything other than
                // an EMConversation.
                val conversation = item.data as EMConversation


                // The conversation id is used both for the @-mention lookup and as the group id in
                // the fallback below.
                val username = conversation.conversationId()
                // 标注出来有@的消息
                helper.setGone(R.id.mentioned,
                    EaseAtMessageHelper.get().hasAtMeMsg(username)
                )
                // 获取扩展属性 此处为用户昵称与头像
                val nickAndAvatar = conversation.extField
                if (nickAndAvatar.contains("&AND&")) {
                    // For example, "nick&AND&a.png" gives the name nick and the avatar a.png; empty
                    // parts are kept, so "nick&AND&" gives an empty avatar.
                    val strings = nickAndAvatar.split("&AND&".toRegex()).toTypedArray()
                    helper.setText(R.id.name, strings[0])
                    helper.getView<ImageView>(R.id.avatar)
                        .load(strings[1], isCircle = true)
                } else {
                    // Without the separator the row is drawn as a group: it shows the group icon
                    // and the group name, or the raw conversation id if the group manager returns
                    // no group.
                    helper.setImageResource(
                        R.id.avatar,
                        R.drawable.ease_group_icon
                    )
                    val group = EMClient.getInstance().groupManager().getGroup(username)
                    helper.setText(R.id.name, if (group != null) group.groupName else username)
                }
                // Counts from 1 to 99 show as they are, while 150 shows "150+". A zero count uses
                // setVisible(false), which makes the badge INVISIBLE so it keeps its space.
                val unreadMsgCount = conversation.unreadMsgCount
                if (unreadMsgCount > 0) {
                    if (unreadMsgCount <= 99) {
                        helper.setText(R.id.unread_msg_number, unreadMsgCount.toString())
                    } else {
                        helper.setText(R.id.unread_msg_number, "$unreadMsgCount+")
                    }
                    helper.setVisible(R.id.unread_msg_number, true)
                } else {
                    helper.setVisible(R.id.unread_msg_number, false)
                }

                // Only a conversation with at least one message has a last message. When it has
                // none, the message, time and failure mark are left untouched on this bind.
                if (conversation.allMsgCount != 0) {
                    val lastMessage = conversation.lastMessage
                    // These ids come from the com.renbeno R class, not the patient module's. The
                    // digest gets smiley spans, so it is set as SPANNABLE.
                    helper.getView<TextView>(com.renbeno.R.id.message)
                        .setText(
                            EaseSmileUtils.getSmiledText(
                                mContext,
                                EaseCommonUtils.getMessageDigest(lastMessage, mContext)
                            ), TextView.BufferType.SPANNABLE
                        )

                    helper.setText(com.renbeno.R.id.time, DateUtils.getTimestampString(Date(lastMessage.msgTime)))
                    // The failure mark shows only for a message this user sent whose status is
                    // FAIL. Received messages and sent messages in any other state hide it.
                    if (lastMessage.direct() == EMMessage.Direct.SEND && lastMessage.status() == EMMessage.Status.FAIL) {
                        helper.setGone(R.id.msg_state, true)
                    } else {
                        helper.setGone(R.id.msg_state, false)
                    }
                }
            }
            // System row: this cast throws ClassCastException unless data is an
            // IndexMsgCategoryEntity.
            34626 -> {
                helper.addOnClickListener(R.id.layout_sys_container)
                val msgEntity = item.data as IndexMsgCategoryEntity
                helper.setText(R.id.tv_sys_msg_title, msgEntity.title)
                // TextUtils.isEmpty is true for both null and "", so either one falls back to the
                // placeholder string resource.
                val content =
                    if (!TextUtils.isEmpty(msgEntity.content)) msgEntity.content else mContext.resources.getString(
                        R.string.txt_lazy_nothing
                    )
                helper.setText(R.id.tv_sys_msg_content, content)

                // A null update time hides the time view with GONE. Otherwise the time is
                // formatted as a timestamp and the view is shown.
                if (msgEntity.updateTime != null) {
                    helper.setText(
                        R.id.tv_sys_msg_time,
                        DateUtils.getTimestampString(Date(msgEntity.updateTime!!))
                    ).setGone(R.id.tv_sys_msg_time, true)
                } else {
                    helper.setGone(R.id.tv_sys_msg_time, false)
                }

                helper.setImageResource(R.id.iv_sys_avatar, msgEntity.resIcon)

                // Unlike the chat badge, this badge uses GONE when the count is zero or below, and
                // it shows the count with no 99 cap.
                if (msgEntity.unreadCount > 0) {
                    helper.setGone(R.id.tv_unread_msg_number, true)
                    helper.setText(R.id.tv_unread_msg_number, msgEntity.unreadCount.toString())
                } else {
                    helper.setGone(R.id.tv_unread_msg_number, false)
                }
            }
        }
    }


}
