// Stand-in for the Easemob IM SDK (com.hyphenate): the result callback of login and send.
package com.hyphenate.chat;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
