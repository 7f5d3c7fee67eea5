/*
 * Queues ad-creation requests per ad type and runs them one at a time in arrival order. load wraps
 * each request in a Data and appends it to the list that the static dataMap holds for this
 * helper's type. checkNext starts the head of that list only while no load is running. Each Data
 * drives a Creator through loader, scene, ad and load, and turns the wrapped listener's prepared
 * and failed callbacks into one success or one failure. Either outcome clears loading and starts
 * the next waiting request.
 */
package com.privitro.sdk;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.privitro.new1.ZpInnerIAd;

import ads.events.EventRecorder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

class BaseAdHelper<LOADER, SCENE, IAD extends IDoAd> {


    /**
     * Shared by all helper instances and keyed by the type passed to the constructor; each
     * constructor puts a fresh empty list, replacing any list already stored for that type.
     */
    private static HashMap<Integer, LinkedList<Data<?, ?, ?>>> dataMap = new HashMap<>();

    /**
     * True from the moment a Data starts loading until its CallBack runs, so at most one request
     * per helper is in flight.
     */
    private boolean loading;
    /**
     * Weak reference to the request started most recently, so holding it here does not keep a
     * finished request reachable.
     */
    private WeakReference<Data<LOADER, SCENE, IAD>> last;
    /**
     * Assigned by PriviTroSdk.initSdk after SdkIniter.pInit; Data.startLoad calls it before every
     * load.
     */
    public static SdkIniter initer = null;
    private int type;

    public BaseAdHelper(int type) {
        this.loading = false;
        this.last = null;
        this.type = type;
        dataMap.put(type, new LinkedList<>());
    }


    // Starts the next queued request once the current one has finished.
    private void checkNext() {
        if (loading) {
            return;
        }
        LinkedList<Data<LOADER, SCENE, IAD>> waitingList = getWaitingList();
        if (waitingList.isEmpty()) {
            return;
        }
        // Taking from the head while load appends at the tail keeps the order first in, first out.
        Data<LOADER, SCENE, IAD> data = waitingList.removeFirst();
        last = new WeakReference<>(data);
        loading = true;
        data.startLoad(new CallBack() {
            @Override
            public void onCheckNext() {
                // Cleared before checkNext, because checkNext returns at once while loading is
                // still true.
                loading = false;
                if (!getWaitingList().isEmpty()) {
                    checkNext();
                }
            }
        });
    }

    /**
     * Parses the digits after the last capital H of the name, for example "adH150" gives 150,
     * while a name with no H, or "adH15x", gives null because the parse exception is swallowed.
     */
    private Integer findPrice(String name) {
        if (!TextUtils.isEmpty(name)) {
            int io = name.lastIndexOf("H");
            if (io >= 0) {
                try {
                    return  Integer.parseInt(name.substring(io + 1));
                } catch (Exception e) {
                }
            }
        }
        return null;
    }

    private interface CallBack {
        void onCheckNext();
    }

    /**
     * One queued request: its listener wrapper, the Creator that builds it, and the ad once
     * created; start, fail and succ make the finishing callback fire once.
     */
    private static class Data<LOADER, SCENE, IAD extends IDoAd> {

        private boolean start = false;
        private boolean fail = false;
        private boolean succ = false;
        private CallBack callBack = null;
        private DoAdCreateListenerAdapterWraper<IAD> wraper;
        private Creator<LOADER, SCENE, IAD> creator;
        private IAD iad;

        String placement;
        String value;

        public Data(String placement, String value, DoAdCreateListenerAdapter<IAD> adapter, Creator<LOADER, SCENE, IAD> creator) {
            this.placement = placement;
            this.value = value;
            this.creator = creator;
            // The wrapper delivers onAdFailed to onCreatorFailed first, so the listener gets
            // onAdCreateFailed before onAdFailed. onAdPrepared forwards first and only then checks
            // whether pStart has stored the ad.
            this.wraper = new DoAdCreateListenerAdapterWraper<IAD>(placement, value, adapter) {
                @Override
                public void onAdFailed(int errorCode, @Nullable Object errorMsg) {
                    onCreatorFailed(errorCode, errorMsg);
                    super.onAdFailed(errorCode, errorMsg);
                }

                @Override
                public void onAdPrepared() {
                    super.onAdPrepared();
                    if (iad != null) {
                        onCreatorPrepare();
                    } else {
                        try {
                            List<String> l = new ArrayList<>();
                            l.add("wraper=" + (wraper != null));
                            l.add("callBack=" + (callBack != null));
                            l.add("start=" + start);
                            l.add("fail=" + fail);
                            l.add("succ=" + succ);
                            l.add("placement=" + placement);
                            l.add("value=" + value);
                            l.add("threadName=" + Thread.currentThread().getName());
                            EventRecorder.recordEventWithParams("do_ad_sdk_prepared_error", l.toArray(new String[0]));
                        } catch (Exception e) {

                        }
                        // A prepared signal with no stored ad is recorded as an event and treated
                        // as a failure with code -2.
                        onCreatorFailed(-2, null);
                    }
                }
            };
        }

        /**
         * The scene is built with the wrapper so its callbacks reach this Data; iad is stored
         * before startLoad so a prepared callback raised during the load finds it. A nonzero code
         * destroys the ad and fails the request.
         */
        private void pStart() {
            LOADER loader = creator.createLoader();
            SCENE scene = creator.createScene(loader, wraper);
            iad = creator.createAD(loader, scene);
            int code = creator.startLoad(loader, scene);
            if (code != 0) {
                iad.onDestroy();
                onCreatorFailed(code, null);
            }
        }

        public void onCreatorFailed(int code, Object errorMsg) {
            // Ignored before start, after a first failure and after a success, so callBack is set
            // whenever it is used here and onCheckNext runs once.
            if (start && !fail && !succ) {
                fail = true;
                wraper.onAdCreateFailed(code, errorMsg);
                callBack.onCheckNext();
            }
        }


        /**
         * Success counts only once, after start and before any failure; later or early calls are
         * recorded as an event instead.
         */
        public void onCreatorPrepare() {
            if (wraper != null && callBack != null) {
                if (start && !fail && !succ) {
                    succ = true;
                    wraper.onAdCreateSucc(iad);
                    callBack.onCheckNext();
                } else {
                    try {
                        List<String> l = new ArrayList<>();
                        l.add("wraper=" + (wraper != null));
                        l.add("callBack=" + (callBack != null));
                        l.add("start=" + start);
                        l.add("fail=" + fail);
                        l.add("succ=" + succ);
                        l.add("placement=" + placement);
                        l.add("value=" + value);
                        l.add("threadName=" + Thread.currentThread().getName());
                        EventRecorder.recordEventWithParams("do_ad_sdk_create_prepare_error", l.toArray(new String[0]));
                    } catch (Exception e) {

                    }
                }
            }
        }

        /**
         * Destroys the ad and drops the wrapper; a startLoad made afterwards takes the error
         * branch because wraper is null.
         */
        public void release() {
            if (iad != null) {
                iad.onDestroy();
                iad = null;
            }
            wraper = null;
        }

        /**
         * Starts at most once, and only with a wrapper and a callback; otherwise it records the
         * flags and returns without starting.
         */
        public void startLoad(CallBack callBack) {
            if (!start && wraper != null && callBack != null) {
                this.callBack = callBack;
                this.start = true;
                this.wraper.onAdCreateStart();
                // Assumes SdkIniter was set by PriviTroSdk.initSdk; before that initer is null and
                // this line throws.
                initer.updateConfigWhenDirty();
                pStart();
            } else {
                try {
                    List<String> l = new ArrayList<>();
                    l.add("wraper=" + (wraper != null));
                    l.add("callBack=" + (callBack != null));
                    l.add("start=" + start);
                    l.add("fail=" + fail);
                    l.add("succ=" + succ);
                    l.add("placement=" + placement);
                    l.add("value=" + value);
                    l.add("threadName=" + Thread.currentThread().getName());
                    EventRecorder.recordEventWithParams("do_ad_sdk_start_error", l.toArray(new String[0]));
                } catch (Exception e) {

                }
            }
        }

        @Override
        public String toString() {
            return "Data{" +
                    "placement='" + placement + '\'' +
                    ", value='" + value + '\'' +
                    ", hash='" + hashCode() + '\'' +
                    '}';
        }
    }

    /**
     * The cast is unchecked; it relies on the list under this type only receiving Data objects
     * that load creates.
     */
    @SuppressWarnings("unchecked")
    private LinkedList<Data<LOADER, SCENE, IAD>> getWaitingList() {
        LinkedList<? extends Data<?, ?, ?>> tmp = dataMap.get(type);
        return (LinkedList<Data<LOADER, SCENE, IAD>>) tmp;
    }

    protected static final int TYPE_NATIVE = 0;

    protected static final int TYPE_INTERSTITIAL = 1;

    protected static final int TYPE_SPLASH = 2;


    /**
     * Returns null for a null ad, otherwise the price parsed from its item bean's name by
     * findPrice.
     */
    protected Integer getPriceByAd(ZpInnerIAd ad) {
        if (ad == null) {
            return null;
        }
        return findPrice(ad.getAdItemBean().getName());
    }


    /**
     * Appends the request and tries to start it; if another request is loading, this one waits
     * until onCheckNext reaches it.
     */
    protected void load(String placement, String value, DoAdCreateListenerAdapter<IAD> adapter, Creator<LOADER, SCENE, IAD> creator) {
        Data<LOADER, SCENE, IAD> data = new Data<>(placement, value, adapter, creator);
        getWaitingList().add(data);
        checkNext();
    }

    /**
     * Data.pStart calls these methods in declaration order; a nonzero result from startLoad means
     * the load failed with that code.
     */
    public interface Creator<LOADER, SCENE, IAD extends IDoAd> {
        LOADER createLoader();

        SCENE createScene(LOADER loader, DoAdCreateListenerAdapterWraper<IAD> wraper);

        IAD createAD(LOADER loader, SCENE scene);

        int startLoad(LOADER loader, SCENE scene);
    }


}
