/* Stand-in for the Baidu Mobads SDK's (not served) ad request parameters. */
package com.baidu.mobads.sdk.api;

public class RequestParameters {

    public static class Builder {
        private final RequestParameters parameters = new RequestParameters();

        public Builder downloadAppConfirmPolicy(int policy) {
            return this;
        }

        public RequestParameters build() {
            return parameters;
        }
    }
}
