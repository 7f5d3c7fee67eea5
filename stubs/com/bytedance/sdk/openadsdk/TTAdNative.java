/* Stand-in for ByteDance Pangle's (Toutiao openadsdk, not served) ad loader; the ad pipelines add the load calls they make. */
package com.bytedance.sdk.openadsdk;

public class TTAdNative {
}
