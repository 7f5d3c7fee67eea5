/*
 * Stand-in for TopOn's GDT native adapter (com.anythink.network.gdt, not served): e is the native
 * type (4: patch ad), f, g, h the video options (muted, auto play, max duration).
 */
package com.anythink.network.gdt;

import com.anythink.core.api.ATBaseAdAdapter;

public class GDTATAdapter extends ATBaseAdAdapter {
    public int e;
    public int f;
    public int g;
    public int h;

    public GDTATAdapter(String placementId) {
        super(placementId);
    }
}
