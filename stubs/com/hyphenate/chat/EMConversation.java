// Stand-in for the Easemob IM SDK (com.hyphenate): a conversation of the in-memory IM, holding
// its messages in the order they were stored.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    public enum EMConversationType { Chat, GroupChat }

    private final String conversationId;
    private final EMConversationType type;
    private final List<EMMessage> messages = new ArrayList<>();
    private String extField = "";

    EMConversation(String conversationId, EMConversationType type) {
        this.conversationId = conversationId;
        this.type = type;
    }

    public String conversationId() { return conversationId; }

    public EMConversationType getType() { return type; }

    public boolean isGroup() { return type == EMConversationType.GroupChat; }

    public String getExtField() { return extField; }

    public void setExtField(String extField) { this.extField = extField; }

    public int getAllMsgCount() { return messages.size(); }

    public int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage message : messages) {
            if (message.isUnread()) count++;
        }
        return count;
    }

    public void markAllMessagesAsRead() {
        for (EMMessage message : messages) message.setUnread(false);
    }

    public void markMessageAsRead(String msgId) {
        EMMessage message = getMessage(msgId, false);
        if (message != null) message.setUnread(false);
    }

    public EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public List<EMMessage> getAllMessages() { return new ArrayList<>(messages); }

    public EMMessage getMessage(String msgId, boolean markAsRead) {
        for (EMMessage message : messages) {
            if (message.getMsgId().equals(msgId)) {
                if (markAsRead) message.setUnread(false);
                return message;
            }
        }
        return null;
    }

    public void removeMessage(String msgId) {
        messages.remove(getMessage(msgId, false));
    }

    public void clearAllMessages() { messages.clear(); }

    /**
     * This is package-private here, while the SDK's insertMessage is public. Outside this package,
     * messages are stored through EMChatManager.saveMessage.
     */
    void insertMessage(EMMessage message) { messages.add(message); }
}
