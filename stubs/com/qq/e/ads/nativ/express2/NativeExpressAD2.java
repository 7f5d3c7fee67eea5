/* Stand-in for Tencent GDT's (com.qq.e, not served) express 2.0 ad loader; the app only names the type. */
package com.qq.e.ads.nativ.express2;

public class NativeExpressAD2 {
}
