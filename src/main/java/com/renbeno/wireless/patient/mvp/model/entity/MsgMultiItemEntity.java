/*
 * One row of a multi-type list adapter: getItemType tells the adapter which layout to use, and
 * data holds the row's payload, whose class depends on that type.
 */
package com.renbeno.wireless.patient.mvp.model.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 消息列表的一行: 35090 会话 (data 为 EMConversation), 34626 系统消息 (data 为 IndexMsgCategoryEntity).
 */
public class MsgMultiItemEntity implements MultiItemEntity {
    /**
     * Defaults to 0, which is neither of the two types listed above.
     */
    private int itemType;
    /**
     * toUserId through chatType are plain ints that stay 0 until set.
     */
    private int toUserId;
    private int toUserType;
    private int consultType;
    private int chatType;
    /**
     * Untyped, so readers cast it by itemType; set data and itemType together so they match.
     */
    private Object data;

    @Override
    public int getItemType() { return itemType; }

    public void setItemType(int itemType) { this.itemType = itemType; }

    public int getToUserId() { return toUserId; }

    public void setToUserId(int toUserId) { this.toUserId = toUserId; }

    public int getToUserType() { return toUserType; }

    public void setToUserType(int toUserType) { this.toUserType = toUserType; }

    public int getConsultType() { return consultType; }

    public void setConsultType(int consultType) { this.consultType = consultType; }

    public int getChatType() { return chatType; }

    public void setChatType(int chatType) { this.chatType = chatType; }

    public Object getData() { return data; }

    public void setData(Object data) { this.data = data; }
}
