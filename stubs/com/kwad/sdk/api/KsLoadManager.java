/* Stand-in for the Kuaishou ad SDK's (com.kwad, not served) ad loader; the ad pipelines add the load calls they make. */
package com.kwad.sdk.api;

public class KsLoadManager {
}
