/*
 * Stand-in for TopOn's Toutiao native adapter (com.anythink.network.toutiao, not served).
 */
package com.anythink.network.toutiao;

import com.anythink.core.api.ATBaseAdAdapter;

public class TTATAdapter extends ATBaseAdAdapter {
    public TTATAdapter(String placementId) {
        super(placementId);
    }
}
