// Stand-in for the Easemob IM SDK (com.hyphenate): the client of an in-memory IM. The SDK needs
// a native library and the vendor's IM server, neither of which can be had here. init starts it
// empty, as a new process would; login signs a user in.
package com.hyphenate.chat;

import android.content.Context;
import android.text.TextUtils;

public class EMClient {
    private static final EMClient INSTANCE = new EMClient();

    private Context context;
    private String currentUser;
    private EMChatManager chatManager;
    private EMGroupManager groupManager;

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        currentUser = null;
        chatManager = new EMChatManager();
        groupManager = new EMGroupManager();
    }

    public boolean isSdkInited() {
        return context != null;
    }

    public void login(String username, String password, EMCallBack callback) {
        if (!isSdkInited()) {
            callback.onError(1, "SDK not initialized");
        } else if (TextUtils.isEmpty(username)) {
            callback.onError(101, "Invalid user name");
        } else if (TextUtils.isEmpty(password)) {
            callback.onError(102, "Invalid password");
        } else {
            // Any non-empty password is accepted and the callback runs at once on the calling
            // thread. The SDK checks the credentials with its server and calls back from another
            // thread.
            currentUser = username;
            callback.onSuccess();
        }
    }

    public String getCurrentUser() {
        return currentUser;
    }

    /** Null until init, as before the SDK starts. */
    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }
}
