// Stand-in for the TalkingData analytics SDK (an outside service): keeps what it is given.
package com.tendcloud.tenddata;

import android.content.Context;

public class TCAgent {
    private static String appId;
    private static String channel;
    private static boolean reportUncaughtExceptions;

    public static void init(Context context, String appId, String channel) {
        TCAgent.appId = appId;
        TCAgent.channel = channel;
    }

    public static void setReportUncaughtExceptions(boolean enabled) {
        // Only stored; no handler for uncaught exceptions is installed, unlike TalkingData.
        reportUncaughtExceptions = enabled;
    }

    public static String getAppId() {
        return appId;
    }
}
