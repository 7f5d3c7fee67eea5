/*
 * Stand-in for TopOn's OfferState (com.anythink.core.common, not served).
 */
package com.anythink.core.common;

public class OfferState {
    private final UnitOffer offer;
    private final boolean ready;

    public OfferState(UnitOffer offer, boolean ready) {
        this.offer = offer;
        this.ready = ready;
    }

    public boolean isReady() {
        return ready;
    }

    public UnitOffer getOffer() {
        return offer;
    }
}
