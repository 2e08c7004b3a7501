// Stand-in for Xiaomi's push SDK (a device service): keeps the registration it is given.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    private static String appId;

    public static void registerPush(Context context, String appId, String appKey) {
        // Only appId is kept; appKey is ignored and nothing registers with the push service, so no
        // registration result ever arrives, unlike the real SDK.
        MiPushClient.appId = appId;
    }
}
