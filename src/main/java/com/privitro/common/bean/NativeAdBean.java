package com.privitro.common.bean;

/**
 * Native placements; a type of its own so AdsBean keeps each kind apart.
 */
public class NativeAdBean extends ConfigBean {
}
