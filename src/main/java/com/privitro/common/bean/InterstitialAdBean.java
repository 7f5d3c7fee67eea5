/*
 * Marks a ConfigBean as the interstitial ad kind and adds no members.
 */
package com.privitro.common.bean;

public class InterstitialAdBean extends ConfigBean {
}
