/*
 * Stand-in for TopOn's Reporter (com.anythink.core.common.util, not served).
 */
package com.anythink.core.common.util;

import com.anythink.core.common.AdSlot;

import org.json.JSONObject;

public class Reporter {
    // The extra of an impression report: the slot and its request.
    public static String buildExtra(AdSlot slot, String requestId) {
        try {
            return new JSONObject().put("slot_id", slot.getSlotId()).put("request_id", requestId).toString();
        } catch (Exception e) {
            return "{}";
        }
    }
}
