/*
 * Stand-in for TopOn's OfferManager (com.anythink.core.common, not served): no offers are loaded
 * here, so it has none for any slot.
 */
package com.anythink.core.common;

public class OfferManager {
    private static final OfferManager instance = new OfferManager();

    public static OfferManager getInstance() {
        return instance;
    }

    public OfferResult getOffer(String placementId, AdSlot slot) {
        return null;
    }
}
