// Stand-in for the EaseUI chat kit's EaseAtMessageHelper: whether a group conversation holds an
// unread message that mentions the signed-in user (its "em_at_list" attribute names the user, or
// is "ALL").
package com.hyphenate.easeui.model;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

public class EaseAtMessageHelper {
    private static final EaseAtMessageHelper INSTANCE = new EaseAtMessageHelper();

    public static EaseAtMessageHelper get() {
        return INSTANCE;
    }

    public boolean hasAtMeMsg(String groupId) {
        EMClient client = EMClient.getInstance();
        EMConversation conversation = client.chatManager() == null ? null : client.chatManager().getConversation(groupId);
        if (conversation == null) return false;
        for (EMMessage message : conversation.getAllMessages()) {
            String atList = message.getStringAttribute("em_at_list", "");
            // The answer is worked out from unread flags on every call. EaseUI instead keeps a
            // saved list of groups with mentions, which removeAtMeGroup clears.
            if (message.isUnread() && (atList.equals("ALL") || atList.contains("\"" + client.getCurrentUser() + "\""))) {
                return true;
            }
        }
        return false;
    }
}
