/* Stand-in for Tencent GDT's (com.qq.e, not served) video options. */
package com.qq.e.ads.cfg;

public class VideoOption {

    public static class Builder {
        /**
         * These setters ignore their values here. GDT's builder keeps them.
         */
        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public Builder setDetailPageMuted(boolean muted) {
            return this;
        }

        public Builder setAutoPlayPolicy(int policy) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
