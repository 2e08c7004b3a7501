// Stand-in for the MobSDK (an outside service): keeps the app key and the user's privacy grant.
package com.mob;

import android.content.Context;

public class MobSDK {
    private static String appKey;
    private static String appSecret;
    private static Boolean policyGranted;

    public static void init(Context context, String appKey, String appSecret) {
        MobSDK.appKey = appKey;
        MobSDK.appSecret = appSecret;
    }

    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        policyGranted = granted;
        if (callback != null) callback.onComplete(null);
    }

    /** Null until a grant result is submitted. */
    public static Boolean getPolicyGranted() {
        return policyGranted;
    }
}
