/*
 * Stand-in for TopOn's GDTATInitManager (com.anythink.network.gdt, not served): c keeps the ad
 * shown last for each placement.
 */
package com.anythink.network.gdt;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class GDTATInitManager {
    private static final GDTATInitManager instance = new GDTATInitManager();
    private final Map<String, WeakReference<?>> shown = new HashMap<>();

    public static GDTATInitManager getInstance() {
        return instance;
    }

    public synchronized void c(String placementId, WeakReference<?> ad) {
        shown.put(placementId, ad);
    }

    public synchronized Object getShown(String placementId) {
        WeakReference<?> ad = shown.get(placementId);
        return ad == null ? null : ad.get();
    }
}
