// Stand-in for JsBridge (com.github.lzyzsd.jsbridge), not served: a native handler a page calls
// by name with data; it answers through the CallBackFunction.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
