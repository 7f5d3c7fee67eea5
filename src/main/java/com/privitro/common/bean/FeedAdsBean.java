/*
 * Marks a ConfigBean as the feed ad kind and adds no members.
 */
package com.privitro.common.bean;

public class FeedAdsBean extends ConfigBean {
}
