/* Stand-in for the Sigmob ad SDK's (com.sigmob.windad, not served) start options. */
package com.sigmob.windad;

public class WindAdOptions {

    public WindAdOptions(String appId, String appKey, boolean usePersonalizedAdvertising) {
    }
}
