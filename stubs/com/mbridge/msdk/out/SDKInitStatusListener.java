/* Stand-in for the Mintegral SDK's (com.mbridge, not served) init callback. */
package com.mbridge.msdk.out;

public interface SDKInitStatusListener {
    void onInitSuccess();

    void onInitFail();
}
