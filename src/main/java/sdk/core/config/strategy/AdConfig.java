package sdk.core.config.strategy;

import com.anythink.core.common.AdSlot;

import java.util.List;

/** A placement's related offers (ids) and its slots. */
public class AdConfig {
    /**
     * Filled by Gson from the config file; a list absent from it stays null.
     */
    private List<String> offerIds;
    private List<AdSlot> slots;

    public List<String> getOfferIds() {
        return offerIds;
    }

    public List<AdSlot> getSlots() {
        return slots;
    }
}
