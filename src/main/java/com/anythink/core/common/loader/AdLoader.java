/*
 * Records ad actions on a singleton loader and hands each result to its base class, plus a
 * config-driven dispatcher for collected results. Every public entry point goes through
 * loadWithCallback, which queues a runnable on TaskScheduler. For action 4 that runnable first
 * fires impression tracking. It then builds a LoadResult, stores it in AdCacheStore, drops it if
 * the request config blocks it, evicts or recycles the offer for actions 4 and 6, and finally
 * calls deliver. The loadOffers override picks LoadTask and/or BatchLoader by the config's load
 * mode.
 */
package com.anythink.core.common.loader;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.common.AdSlot;
import com.anythink.core.common.AdTarget;
import com.anythink.core.common.AdCacheStore;
import com.anythink.core.common.BaseLoader;
import com.anythink.core.common.BatchLoadCallback;
import com.anythink.core.common.BatchLoader;
import com.anythink.core.common.ImpressionTracker;
import com.anythink.core.common.LoadResult;
import com.anythink.core.common.LoadTask;
import com.anythink.core.common.OfferCache;
import com.anythink.core.common.OfferManager;
import com.anythink.core.common.OfferResult;
import com.anythink.core.common.OfferState;
import com.anythink.core.common.UnitOffer;
import com.anythink.core.common.base.SdkContext;
import com.anythink.core.common.util.Reporter;
import com.anythink.core.common.util.TaskScheduler;

import sdk.core.config.strategy.AdConfig;
import sdk.core.config.strategy.AdConfigFactory;
import sdk.core.config.strategy.AdConfigRegistry;
import sdk.core.config.strategy.AdRequestConfig;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 对外接口都是public synchronized。
 */
public final class AdLoader extends BaseLoader<LoadResult> {

    /**
     * Lazily created in getInstance and guarded by the class lock, since that method is static
     * synchronized.
     */
    private static AdLoader instance;

    private AdLoader(Context context) {
        super(context);
    }

    /**
     * The first caller's context is kept; later calls ignore their argument and return the same
     * instance.
     */
    public synchronized static AdLoader getInstance(Context context) {
        if (instance == null) {
            instance = new AdLoader(context);
        }
        return instance;
    }

    /**
     * Fires a non-first impression track for each ready offer of the same placement whose slot id
     * appears in the placement's offer ids, tagging each with the request id and timestamp of the
     * slot being shown. It returns early when the placement has no config or no offer ids.
     */
    private void reportRelatedOffers(UnitOffer unitOffer, AdSlot slot) {

        // 对配置中列出的、已就绪的关联slot进行上报;
        String placementId = unitOffer.getPlacementId();
        AdConfig adConfig = AdConfigRegistry.get(context).getConfig(placementId);
        if (adConfig == null) {
            return;
        }
        List<String> offerIds = adConfig.getOfferIds();
        if (offerIds == null || offerIds.size() == 0) {
            return;
        }
        List<AdSlot> adSlotList = adConfig.getSlots();
        if (adSlotList != null && adSlotList.size() != 0) {
            // The outer while(true) runs only once: the inner loop drains the iterator, then the
            // return exits.
            Iterator<AdSlot> iter = adSlotList.iterator();
            while(true) {
                AdSlot adSlot;
                while(iter.hasNext()) {
                    adSlot = iter.next();

                    // Each slot is wrapped on its own, so an exception from one slot's lookup or
                    // tracking does not stop the remaining slots.
                    try {
                        // Slot ids are compared as strings, so slot id 12 matches the entry "12".
                        if (offerIds.contains(String.valueOf(adSlot.getSlotId()))) {
                            OfferResult offerResult = OfferManager.getInstance().getOffer(placementId, adSlot);
                            OfferState offerState = null;
                            if(offerResult != null) {
                                offerState = offerResult.getOfferState();
                            }

                            if (offerState != null && offerState.isReady()) {
                                ImpressionTracker impressionTracker = offerState.getOffer().getUnitGroupInfo().getTracker();
                                if (impressionTracker != null) {
                                    impressionTracker.track(false, Reporter.buildExtra(slot, slot.getRequestId()), slot.getTimeStamp());
                                }
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                return;
            }
        }
    }

    /**
     * Two independent checks, and either one returning true blocks the action. adRequestConfig
     * must be non-null, which the only caller checks first.
     */
    private static boolean isBlocked(int action, AdTarget baseData, AdRequestConfig adRequestConfig) {
        // 1.判断是否block offerId;
        String blockOffers = adRequestConfig.getBlockedOffers();
        // The blocked list is parsed as a JSON array of ids, for UnitOffer targets only. A parse
        // error is swallowed and falls through to the second check.
        if (!TextUtils.isEmpty(blockOffers) && baseData instanceof UnitOffer) {
            try {
                JSONArray array = new JSONArray(blockOffers);
                int size = array.length();
                String offerId = String.valueOf(((UnitOffer) baseData).getId());
                for (int index = 0; index < size; ++index) {
                    String offer = array.optString(index);
                    if (TextUtils.equals(offerId, offer)) {
                        return true;
                    }
                }
            } catch (Throwable e) {
            }
        }
        // 2.判断当前行为下是否block该key;
        Map<String, String> blockedMap = adRequestConfig.getBlockedMap();
        // Map keys are action numbers as strings. The match is a substring test: key "ab" is
        // blocked when the value is "x,ab,y", and also when it is "abc".
        if (blockedMap != null && blockedMap.containsKey(String.valueOf(action))) {
            String tmp = blockedMap.get(String.valueOf(action));
            if (!TextUtils.isEmpty(tmp) && tmp.contains(baseData.getKey())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches collected results by load mode. Mode 1 uses only a BatchLoader with the
     * configured interval. Mode 2 runs a LoadTask at once and also starts a BatchLoader. Any other
     * mode runs only a LoadTask with that mode. Without a config, a LoadTask with mode 0 runs.
     */
    @Override
    protected final void loadOffers(List<LoadResult> caller) {
        // 1.获取配置;
        AdRequestConfig adRequestConfig = AdConfigFactory.create(SdkContext.getInstance().getContext()).forPlacement(SdkContext.getInstance().getAppId());
        if (adRequestConfig != null) {
            // 2.按配置的模式处理;
            if (adRequestConfig.getLoadMode() == 1) {
                BatchLoadCallback loader = new BatchLoader(caller);
                loader.setMode(1, adRequestConfig.getLoadInterval());
                loader.start(null);;
            } else if(adRequestConfig.getLoadMode() == 2) {
                LoadTask task  = new LoadTask(context, adRequestConfig.getLoadMode(), caller);
                task.execute(0, null);
                BatchLoadCallback loader = new BatchLoader(caller);
                loader.setMode(2, adRequestConfig.getLoadInterval());
                loader.start(null);
            } else {
                LoadTask task  = new LoadTask(context, adRequestConfig.getLoadMode(), caller);
                task.execute(0, null);
            }
        } else {
            // 3.无法获取到配置;
            LoadTask task  = new LoadTask(context, 0, caller);
            task.execute(0, null);
        }
    }

    public final synchronized void load(final int action, final AdTarget data) {
        // Passing -1 makes the runnable stamp the current time, and the null slot means no slot
        // tracker fires.
        loadWithCallback(action, data, null, -1);
    }

    public final synchronized void loadWithCallback(final int action, final AdTarget data, final AdSlot slot, final long timeMillis) {
        // The body runs later on the scheduler, so the synchronized lock covers only the queuing,
        // not the work itself.
        TaskScheduler.getInstance().execute(new Runnable() {
            @Override
            public final void run() {

                // Action 4 is handled as a display: it tracks the slot's own impression and
                // reports related offers before the result is recorded.
                if (action == 4) {
                    ImpressionTracker tracker = slot != null ? slot.getTracker() : null;
                    if (tracker != null) {
                        tracker.track(true, tracker.tag, true);
                    }

                    if (data instanceof UnitOffer) {
                        reportRelatedOffers((UnitOffer) data, slot);
                    }
                }

                // 1.获取配置;
                Context context = SdkContext.getInstance().getContext();
                AdRequestConfig adRequestConfig = AdConfigFactory.create(context).forPlacement(SdkContext.getInstance().getAppId());
                LoadResult result = new LoadResult();
                result.action = action;
                result.target = data;
                // Any non-positive time, including the -1 passed by load and loadForSlot, is
                // replaced by the current time.
                result.timeMillis = timeMillis <= 0 ? System.currentTimeMillis() : timeMillis;
                // 2.记录行为;
                AdCacheStore.getInstance(SdkContext.getInstance().getContext()).put(action, result, adRequestConfig);
                // 3.判断是否block;
                if (adRequestConfig != null && isBlocked(action, data, adRequestConfig)) {
                    return;
                }
                // 4.展示时从缓存中移除
                if (4 == action && data instanceof UnitOffer) {
                    OfferCache.init();
                    OfferCache.remove((UnitOffer) data);
                }
                // 5.回收;
                if (6 == action && data instanceof UnitOffer) {
                    ((UnitOffer) data).recycle();
                }
                // 6.提交结果;
                AdLoader.super.deliver(result);
            }
        });
    }

    /**
     * Shorthand for a display action (4) with a slot, so both the slot's tracker and the related
     * offers get reported.
     */
    public final synchronized void loadForSlot(AdTarget adTarget, AdSlot adSlot) {
        loadWithCallback(4, adTarget, adSlot, -1);
    }
}
