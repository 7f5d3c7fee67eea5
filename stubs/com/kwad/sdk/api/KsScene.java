/* Stand-in for the Kuaishou ad SDK's (com.kwad, not served) ad request scene. */
package com.kwad.sdk.api;

public class KsScene {

    /**
     * Ignored; loads give one ad.
     */
    public void setAdNum(int adNum) {
    }

    public static class Builder {
        private final KsScene scene = new KsScene();

        public Builder(long posId) {
        }

        public Builder adNum(int adNum) {
            return this;
        }

        public KsScene build() {
            return scene;
        }
    }
}
