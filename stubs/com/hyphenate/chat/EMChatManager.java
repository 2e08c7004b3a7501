// Stand-in for the Easemob IM SDK (com.hyphenate): the chat manager of the in-memory IM. It keeps
// the conversations of each signed-in user; sending stores the message (CMD messages as well) and
// marks it sent.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class EMChatManager {
    private final Map<String, Map<String, EMConversation>> conversationsByUser = new HashMap<>();

    private Map<String, EMConversation> conversations() {
        String user = EMClient.getInstance().getCurrentUser();
        return conversationsByUser.computeIfAbsent(user == null ? "" : user, k -> new LinkedHashMap<>());
    }

    public EMConversation getConversation(String id) {
        return conversations().get(id);
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        EMConversation conversation = conversations().get(id);
        if (conversation == null && createIfNotExists) {
            conversation = new EMConversation(id, type);
            conversations().put(id, conversation);
        }
        return conversation;
    }

    public Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<>(conversations());
    }

    /** The conversations are held in memory already. */
    public void loadAllConversations() {
    }

    public boolean deleteConversation(String id, boolean deleteMessages) {
        EMConversation conversation = conversations().remove(id);
        if (conversation != null && deleteMessages) conversation.clearAllMessages();
        return conversation != null;
    }

    public void sendMessage(EMMessage message) {
        EMCallBack callback = message.getMessageStatusCallback();
        String user = EMClient.getInstance().getCurrentUser();
        if (user == null) {
            message.setStatus(EMMessage.Status.FAIL);
            if (callback != null) callback.onError(201, "User is not logged in");
            return;
        }
        message.setFrom(user);
        message.setDirection(EMMessage.Direct.SEND);
        message.setMsgTime(System.currentTimeMillis());
        saveMessage(message);
        message.setStatus(EMMessage.Status.SUCCESS);
        // The callback runs at once on the calling thread, before sendMessage returns. The SDK
        // sends to its server in the background and calls back from another thread.
        if (callback != null) callback.onSuccess();
    }

    /** Stores a message in its conversation, creating the conversation if needed. */
    public void saveMessage(EMMessage message) {
        EMConversation.EMConversationType type = message.getChatType() == EMMessage.ChatType.GroupChat
                ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat;
        getConversation(message.conversationId(), type, true).insertMessage(message);
    }

    public int getUnreadMessageCount() {
        int count = 0;
        for (EMConversation conversation : conversations().values()) count += conversation.getUnreadMsgCount();
        return count;
    }
}
