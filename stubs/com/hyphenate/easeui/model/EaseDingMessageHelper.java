// Stand-in for the EaseUI chat kit's EaseDingMessageHelper: group messages that ask for read
// receipts ("ding" messages), the users who acknowledged each, and a listener per message.
package com.hyphenate.easeui.model;

import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EaseDingMessageHelper {
    public interface IAckUserUpdateListener {
        void onUpdate(List<String> list);
    }

    private static final EaseDingMessageHelper INSTANCE = new EaseDingMessageHelper();
    private final Map<String, List<String>> ackUsers = new HashMap<>();
    private final Map<String, IAckUserUpdateListener> listeners = new HashMap<>();

    public static EaseDingMessageHelper get() {
        return INSTANCE;
    }

    public boolean isDingMessage(EMMessage message) {
        return message.getBooleanAttribute("EMDingMessage", false);
    }

    /** Null until someone has acknowledged the message. */
    public List<String> getAckUsers(EMMessage message) {
        return ackUsers.get(message.getMsgId());
    }

    public void setUserUpdateListener(EMMessage message, IAckUserUpdateListener listener) {
        listeners.put(message.getMsgId(), listener);
    }

    /** An "EMDingMessageAck" CMD message from a reader of the message named by "EMDingMsgId". */
    public void handleAckMessage(EMMessage ack) {
        if (!(ack.getBody() instanceof EMCmdMessageBody)
                || !"EMDingMessageAck".equals(((EMCmdMessageBody) ack.getBody()).action())) return;
        String msgId = ack.getStringAttribute("EMDingMsgId", null);
        List<String> users = ackUsers.computeIfAbsent(msgId, k -> new ArrayList<>());
        if (!users.contains(ack.getFrom())) users.add(ack.getFrom());
        IAckUserUpdateListener listener = listeners.get(msgId);
        if (listener != null) listener.onUpdate(new ArrayList<>(users));
    }
}
