/*
 * Queues three loads, a, b and c, on a BaseAdHelper through a creator that loads nothing and only
 * records the listener wrapper passed to createScene. The test then drives the first wrapper by
 * hand, prepared and then failed. It expects only a's success to reach its listener and no scene
 * beyond the two already started.
 */
package com.privitro.sdk;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseAdHelperTest {

    @Test
    public void aFailureAfterThePrepareNeitherReachesTheCallerNorStartsAnotherLoad() {
        BaseAdHelper.initer = new SdkIniter();
        List<DoAdCreateListenerAdapterWraper<IDoAd>> started = new ArrayList<>();
        List<String> heard = new ArrayList<>();
        BaseAdHelper.Creator<Object, Object, IDoAd> creator = new BaseAdHelper.Creator<Object, Object, IDoAd>() {
            public Object createLoader() {
                return null;
            }

            public Object createScene(Object loader, DoAdCreateListenerAdapterWraper<IDoAd> wraper) {
                started.add(wraper);
                return null;
            }

            public IDoAd createAD(Object loader, Object scene) {
                return new IDoAd() {
                    public Integer getPrice() {
                        return null;
                    }

                    public void onDestroy() {
                    }
                };
            }

            public int startLoad(Object loader, Object scene) {
                return 0;
            }
        };
        BaseAdHelper<Object, Object, IDoAd> helper = new BaseAdHelper<>(7);
        // Each listener records its own value, so heard shows which request a callback belongs to.
        for (String value : new String[]{"a", "b", "c"}) {
            helper.load("P", value, new DoAdCreateListenerAdapter<IDoAd>() {
                public void onAdCreateSucc(IDoAd ad) {
                    heard.add(value + " succ");
                }

                public void onAdCreateFailed(int errorCode, Object errorMsg) {
                    heard.add(value + " failed");
                }
            }, creator);
        }

        // Prepared comes first and failed second, so the failure arrives after a's success has
        // been reported.
        started.get(0).onAdPrepared();
        started.get(0).onAdFailed(3, "show failed");

        assertEquals("[a succ]", heard.toString());
        // There are two scenes for three loads; the failure must not add a third.
        assertEquals(2, started.size());
    }
}
