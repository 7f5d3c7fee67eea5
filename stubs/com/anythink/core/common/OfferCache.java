/*
 * Stand-in for TopOn's OfferCache (com.anythink.core.common, not served): the offers ready to be
 * shown, by id.
 */
package com.anythink.core.common;

import java.util.HashMap;
import java.util.Map;

public class OfferCache {
    private static Map<Long, UnitOffer> offers;

    public static synchronized void init() {
        if (offers == null) {
            offers = new HashMap<>();
        }
    }

    public static synchronized void remove(UnitOffer offer) {
        offers.remove(offer.getId());
    }
}
