/*
 * Default IDoAdReporter that counts ad shows by price bucket. onAdShow tags the provider name as
 * reward or notreward and buckets the price found after the last H of the description. Analytics
 * get an event only while the persisted counter for that tag and bucket stays below two. Shows
 * priced under 30, or with no readable price, are not reported.
 */
package com.privitro.sdk;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rallebex.lib.app_proxy.analytics.Analytics;
import com.rallebex.lib.app_proxy.storage.KvStorage;
import com.rallebex.lib.app_proxy.utils.KittLog;

import java.util.HashMap;
import java.util.Map;

@Keep
public class DefaultDoAdReporter implements IDoAdReporter {


    /**
     * Only the provider name decides the tag and adType is not used; the name must not be null,
     * since toLowerCase is called on it directly.
     */
    private String findPTypeRang(int adType, String name) {
        if (name.toLowerCase().contains("reward")) {
            return "reward";
        }
        return "notreward";
    }

    /**
     * Buckets by lower bound, for example "xH75" gives "50", "xH250" gives "max", and "xH20" or an
     * unparsable suffix gives null.
     */
    private String findPriceRang(String name, String def) {
        if (!TextUtils.isEmpty(name)) {
            int io = name.lastIndexOf("H");
            if (io >= 0) {
                try {
                    int price = Integer.parseInt(name.substring(io + 1));
                    KittLog.log("kitt", "" + price);
                    if (price >= 30) {
                        return price < 50 ? "30" : (price < 100 ? "50" : (price < 200 ? "100" : "max"));
                    }
                } catch (Exception e) {
                    KittLog.e("kitt", "", e);
                }
            }
        }

        return null;
    }

    /**
     * Records at most the first two shows of each price bucket.
     */
    private void reportRewardAd(String providerName, String placement, String priceDescription) {
        // Builds a counter key such as "DO_SDK_ad_show_reward_H50", stored in the default
        // key-value storage.
        String name = "DO_SDK_ad_show_" + priceDescription;

        int index = KvStorage.getDefault().getInt(name, 0);

        // Counts 0 and 1 pass, so the events recorded are name_0 and then name_1; the counter is
        // stored before the event is sent.
        if (index <= 1) {

            KvStorage.getDefault().putInt(name, index + 1);

            Map<String, String> map = new HashMap<>();

            map.put("Come", providerName);
            map.put("Come", placement);

            Analytics.getAnalytics().record(name + "_" + index, map);
        }

    }


    /**
     * Example: description "itemH120" from provider "RewardVideo" reports under
     * "DO_SDK_ad_show_reward_H100".
     */
    @Override
    public void onAdShow(int adType, String description, String placement, String providerName,
                         @NonNull String viewType, int style, String imgUrl, @Nullable String errorCode, @Nullable String errorMessage) {
        String pTypeRang = findPTypeRang(adType, providerName);
        String priceRang = findPriceRang(description, providerName);
        if (priceRang != null) {
            String priceDescription = String.format("%s_H%s", pTypeRang, priceRang);
            reportRewardAd(providerName, placement, priceDescription);
        }
    }
}
