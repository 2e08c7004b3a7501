// Stand-in for JsBridge's BridgeWebView (com.github.lzyzsd.jsbridge), not served: a WebView that
// keeps named native handlers. dispatch(name, data, callback) runs one; the page reaches it by
// window.WebViewJavascriptBridge.send(name, data, callbackFunctionName), and the handler's answer
// is passed to that page function.
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {
    private final Map<String, BridgeHandler> handlers = new HashMap<>();

    public BridgeWebView(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new PageSide(), "WebViewJavascriptBridge");
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) handlers.put(handlerName, handler);
    }

    /** Runs the handler registered under handlerName; false when there is none. */
    public boolean dispatch(String handlerName, String data, CallBackFunction callback) {
        BridgeHandler handler = handlers.get(handlerName);
        if (handler == null) return false;
        handler.handler(data, callback != null ? callback : answer -> { });
        return true;
    }

    private class PageSide {
        @JavascriptInterface
        public void send(String handlerName, String data, String callbackFunctionName) {
            post(() -> dispatch(handlerName, data, answer -> {
                if (callbackFunctionName != null && !callbackFunctionName.isEmpty())
                    evaluateJavascript(callbackFunctionName + "(" + JSONObject.quote(answer) + ")", null);
            }));
        }
    }
}
