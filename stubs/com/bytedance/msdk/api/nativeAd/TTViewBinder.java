/* Stand-in for the ByteDance mediation SDK's (GroMore msdk, not served) view binder of a self-rendered ad. */
package com.bytedance.msdk.api.nativeAd;

/**
 * The builder ignores every view id, unlike the mediation SDK, which binds them; build gives an
 * empty binder.
 */
public class TTViewBinder {

    public static class Builder {
        private final TTViewBinder binder = new TTViewBinder();

        public Builder(int layoutId) {
        }

        public Builder titleId(int id) {
            return this;
        }

        public Builder decriptionTextId(int id) {
            return this;
        }

        public Builder iconImageId(int id) {
            return this;
        }

        public Builder callToActionId(int id) {
            return this;
        }

        public Builder logoLayoutId(int id) {
            return this;
        }

        public Builder mainImageId(int id) {
            return this;
        }

        public Builder mediaViewIdId(int id) {
            return this;
        }

        public TTViewBinder build() {
            return binder;
        }
    }
}
