/* Stand-in for the WanNuoSiLi ad SDK's (com.wannuosili, not served) ad request slot. */
package com.wannuosili.sdk;

public class WNAdSlot {

    public static class Builder {
        private final WNAdSlot slot = new WNAdSlot();

        public Builder setSlotId(String slotId) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setUserId(String userId) {
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            return this;
        }

        public WNAdSlot build() {
            return slot;
        }
    }
}
