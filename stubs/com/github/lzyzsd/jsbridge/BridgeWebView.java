/*
 * Stand-in for JsBridge's BridgeWebView (com.github.lzyzsd.jsbridge, not served). Messages are
 * JSON objects: {handlerName, data, callbackId} from one side, {responseId, responseData} back.
 * Messages to the page go through loadUrl("javascript:...") to its WebViewJavascriptBridge; the
 * page's messages arrive through BridgeWebViewClient and reach the registered handlers here.
 */
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {
    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> callbacks = new HashMap<>();
    private BridgeHandler defaultHandler = new DefaultHandler();
    private long uniqueId;

    public BridgeWebView(Context context) {
        super(context);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    public void registerHandler(String name, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(name, handler);
        }
    }

    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        JSONObject m = new JSONObject();
        try {
            m.put("handlerName", handlerName).put("data", data);
            if (callBack != null) {
                String id = "JAVA_CB_" + (++uniqueId) + "_" + System.currentTimeMillis();
                callbacks.put(id, callBack);
                m.put("callbackId", id);
            }
        } catch (JSONException ignored) {
        }
        // The message goes out at once here. JsBridge itself keeps messages sent before the page
        // has finished loading in a startup list, and it loads them only from the main thread.
        dispatch(m);
    }

    private void dispatch(JSONObject message) {
        String js = message.toString().replace("\\", "\\\\").replace("'", "\\'");
        loadUrl("javascript:WebViewJavascriptBridge._handleMessageFromNative('" + js + "');");
    }

    /** The page's queued messages: answers to the app's calls, and calls of the app's handlers. */
    void handleMessages(String json) throws JSONException {
        JSONArray list = new JSONArray(json);
        for (int i = 0; i < list.length(); i++) {
            JSONObject m = list.getJSONObject(i);
            String responseId = m.optString("responseId", null);
            if (responseId != null) {
                CallBackFunction f = callbacks.remove(responseId);
                if (f != null) {
                    f.onCallBack(m.optString("responseData", null));
                }
                continue;
            }
            final String callbackId = m.optString("callbackId", null);
            CallBackFunction answer = callbackId == null ? data -> { } : data -> {
                JSONObject r = new JSONObject();
                try {
                    r.put("responseId", callbackId).put("responseData", data);
                } catch (JSONException ignored) {
                }
                dispatch(r);
            };
            BridgeHandler h = handlers.get(m.optString("handlerName"));
            (h != null ? h : defaultHandler).handler(m.optString("data", null), answer);
        }
    }
}
