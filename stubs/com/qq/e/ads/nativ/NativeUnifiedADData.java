/*
 * Stand-in for the GDT SDK's NativeUnifiedADData (com.qq.e.ads.nativ), not served: one loaded
 * self-rendered ad.
 */
package com.qq.e.ads.nativ;

public interface NativeUnifiedADData {
}
