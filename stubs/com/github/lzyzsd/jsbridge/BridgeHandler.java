/* Stand-in for JsBridge (com.github.lzyzsd.jsbridge, not served): a handler for a page's message. */
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
