// Stand-in for Meizu's push SDK (a device service): keeps the registration it is given.
package com.meizu.cloud.pushsdk;

import android.content.Context;

public class PushManager {
    private static String appId;

    public static void register(Context context, String appId, String appKey) {
        // Only appId is kept; appKey is ignored and nothing registers with the push service, so no
        // push ID ever comes back, unlike the real SDK.
        PushManager.appId = appId;
    }
}
