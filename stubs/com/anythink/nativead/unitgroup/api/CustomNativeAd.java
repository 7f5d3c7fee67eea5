/*
 * Stand-in for TopOn's CustomNativeAd (com.anythink.nativead.unitgroup.api, not served): a native
 * ad an adapter hands to TopOn.
 */
package com.anythink.nativead.unitgroup.api;

public class CustomNativeAd {
}
