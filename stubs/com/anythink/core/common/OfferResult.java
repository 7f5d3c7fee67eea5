/*
 * Stand-in for TopOn's OfferResult (com.anythink.core.common, not served).
 */
package com.anythink.core.common;

public class OfferResult {
    private final OfferState offerState;

    public OfferResult(OfferState offerState) {
        this.offerState = offerState;
    }

    public OfferState getOfferState() {
        return offerState;
    }
}
