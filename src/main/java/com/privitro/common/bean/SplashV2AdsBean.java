/*
 * Marks a ConfigBean as the splash ad kind and adds no members.
 */
package com.privitro.common.bean;

public class SplashV2AdsBean extends ConfigBean {
}
