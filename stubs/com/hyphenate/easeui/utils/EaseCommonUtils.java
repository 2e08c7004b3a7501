// Stand-in for the EaseUI chat kit's EaseCommonUtils: the one-line digest of a message.
package com.hyphenate.easeui.utils;

import android.content.Context;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

public class EaseCommonUtils {
    /** The text of a text message; command messages have no text to show. */
    public static String getMessageDigest(EMMessage message, Context context) {
        // Only a text body gives any text; every other message gives an empty string here, while
        // EaseUI's digest gives a type label, such as its picture or voice text, for image, voice,
        // video, location and file messages.
        return message.getBody() instanceof EMTextMessageBody
                ? ((EMTextMessageBody) message.getBody()).getMessage() : "";
    }
}
