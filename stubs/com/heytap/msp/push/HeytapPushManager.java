// Stand-in for OPPO's push SDK (a device service): keeps the registration it is given.
package com.heytap.msp.push;

import android.content.Context;

public class HeytapPushManager {
    private static String appKey;

    public static void register(Context context, String appKey, String appSecret) {
        // Only the key is kept; appSecret is ignored and nothing registers with the push service.
        HeytapPushManager.appKey = appKey;
    }
}
