/*
 * Stand-in for JsBridge (com.github.lzyzsd.jsbridge, not served). The page's bridge script hands
 * its queued messages to the app by loading "yy://return/_fetchQueue/<json array>"; this client
 * catches those loads and gives the messages to the BridgeWebView.
 */
package com.github.lzyzsd.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URLDecoder;

public class BridgeWebViewClient extends WebViewClient {
    static final String RETURN_PREFIX = "yy://return/_fetchQueue/";
    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith(RETURN_PREFIX)) {
            try {
                webView.handleMessages(URLDecoder.decode(url.substring(RETURN_PREFIX.length()), "UTF-8"));
            } catch (Exception e) {
                return false;
            }
            return true;
        }
        return url.startsWith("yy://") || super.shouldOverrideUrlLoading(view, url);
    }
}
