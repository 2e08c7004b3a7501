// Stand-in for the EaseUI chat kit's EaseSmileUtils. The kit's emoticon images are not bundled
// here, so the text is returned as a Spannable with no emoticons put in.
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

public class EaseSmileUtils {
    public static Spannable getSmiledText(Context context, CharSequence text) {
        return new SpannableString(text);
    }
}
