/*
 * Hosts a web map in a bridge WebView and surrounds it with native controls: zoom and location
 * buttons, a layer picker, a hot-spots dialog, a sliding bottom list of recommended spots and a
 * pulsing banner. initView wires the views and the WebView and then shows a first-install or
 * search-home dialog. initData requests remote config, whose success updates the global AppKeys
 * values, sets the free zoom cap, loads the map page, fills the layer list and the spot list, and
 * starts the banner. The page sends messages on the "StreetView" bridge handler to doBridgeCall,
 * and zoom reports at or past getMaxLevel open a pay dialog for non-VIP users. EventBus events,
 * received from onCreate to onDestroy, resend the zoom cap, move the map or reload the config.
 */
package com.dordanor.spot3d.ui.fragment;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.gyf.immersionbar.ImmersionBar;
import com.dordanor.spot3d.R;
import com.dordanor.spot3d.api.SpotApi;
import com.dordanor.spot3d.api.UserApi;
import com.dordanor.spot3d.cache.AppPreferences;
import com.dordanor.spot3d.core.AppKeys;
import com.dordanor.spot3d.core.Event;
import com.dordanor.spot3d.engine.utils.DataReportUtil;
import com.dordanor.spot3d.engine.utils.PageNavigator;
import com.dordanor.spot3d.engine.utils.PrefsUtils;
import com.dordanor.spot3d.engine.utils.TaskUtils;
import com.dordanor.spot3d.engine.utils.UmengEventUtils;
import com.dordanor.spot3d.engine.utils.LogUtils;
import com.dordanor.spot3d.engine.utils.VersionAndSizeUtil;
import com.dordanor.spot3d.entity.BaseResponse;
import com.dordanor.spot3d.entity.ConfigData;
import com.dordanor.spot3d.entity.MapBean;
import com.dordanor.spot3d.entity.SpotBean;
import com.dordanor.spot3d.entity.SpotSearchResult;
import com.dordanor.spot3d.net.ApiCallback;
import com.dordanor.spot3d.ui.App;
import com.dordanor.spot3d.ui.activity.MainActivity;
import com.dordanor.spot3d.ui.activity.SearchHotSpotsActivity;
import com.dordanor.spot3d.ui.adapter.HotSpotsAdapter;
import com.dordanor.spot3d.ui.adapter.MapTypeAdapter;
import com.dordanor.spot3d.ui.base.BaseFragment;
import com.dordanor.spot3d.ui.base.BaseRecyclerAdapter;
import com.dordanor.spot3d.ui.components.FreeYearDialog;
import com.dordanor.spot3d.ui.components.PayDialog;
import com.dordanor.spot3d.ui.components.SearchHomeDialog;
import com.dordanor.spot3d.ui.components.ToastHelper;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MapFragment extends BaseFragment {

    /**
     * Public preference key under which showFirstInDialog stores the page name of the recharge
     * opened from the free-year dialog.
     */
    public static final String IS_NEED_LOGIN_RECHARGE = "IS_NEED_LOGIN_RECHARGE";
    /**
     * Preference flag read with a default of true, so the first initView after install shows the
     * free-year dialog and stores false.
     */
    private static final String IS_FIRST_INSTALL = "IS_FIRST_INSTALL";
    @BindView(R.id.map_webview)
    BridgeWebView mapWeb;
    @BindView(R.id.fl_view_panorama)
    FrameLayout flViewPanorama;
    @BindView(R.id.sliding_layout)
    SlidingUpPanelLayout slidingUpPanelLayout;
    @BindView(R.id.bottom_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.iv_bottom_drawer_tips)
    ImageView ivBottomDrawerTips;
    @BindView(R.id.iv_panorama)
    ImageView ivPanorama;
    @BindView(R.id.rv_map_type)
    RecyclerView rvMapType;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.iv_map_history)
    ImageView ivHistory;
    @BindView(R.id.iv_map_hot)
    ImageView ivHot;
    @BindView(R.id.iv_zoom_in)
    ImageView ivZoomIn;
    @BindView(R.id.iv_zoom_out)
    ImageView ivZoomOut;
    @BindView(R.id.iv_my_location)
    ImageView ivMyLocation;
    /**
     * Bottom-panel list adapter, created in initBottomView and refilled by fetchSpots.
     */
    private HotSpotsAdapter adapter;
    /**
     * Map page address, copied from AppKeys.mapUrl each time the config loads.
     */
    private String mapUrl;
    @BindView(R.id.iv_panorama_img)
    ImageView ivPanoramaImg;
    /**
     * Filled by initPanoramaImg; one icon is picked at random at setup and again on each
     * "setDragend" message.
     */
    private int[] panoramaImgDrawable;
    /**
     * Built on the first hot-button tap and reused afterwards, so the hot-spot request runs only
     * once.
     */
    private AlertDialog hotSpotDialog;
    private MapTypeAdapter mapTypeAdapter;
    @BindView(R.id.iv_map_style)
    ImageView ivStyle;
    @BindView(R.id.fl_home_banner)
    FrameLayout flHomeBanner;
    @BindView(R.id.iv_home_banner_btn)
    ImageView ivHomeBannerBtn;
    @BindView(R.id.iv_home_banner_avatar)
    ImageView ivHomeBannerAvatar;

    /**
     * Free zoom cap from config; it stays 0 until initMapConfig succeeds, so before then
     * getMaxLevel returns 0 for non-VIP users.
     */
    private int maxFreeLevel;
    /**
     * Highest zoom reported by the page since the last delayed check; each check sets it back to
     * 0.
     */
    int maxLevel = 0;
    /**
     * Set by setBanner; while null, onResume and onHiddenChanged skip re-picking the avatar.
     */
    private int[] avatarRes;
    private PayDialog needPayDialog;

    /**
     * Parses a page message and switches on its "type" field; bad JSON or a missing field is
     * caught and printed with no reply, and unknown types are ignored.
     */
    private void doBridgeCall(String data, CallBackFunction callBack) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String type = jsonObject.getString("type");
            switch (type) {
                case "getAppInfo":
                    // Only this case answers through callBack; every other case leaves the page's
                    // callback unanswered.
                    callBack.onCallBack(getAppInfo());
                    break;
                case "setZoom":
                    int level = jsonObject.getJSONObject("data").getInt("zoom");
                    // cur keeps the running maximum at the moment this message arrives, e.g. zooms
                    // 15 then 17 with maxLevel 0 give cur 15, then cur 17; each message schedules
                    // its own check.
                    int cur = maxLevel = Math.max(maxLevel, level);

                    // check the zoom limit shortly after, then reset the tracked level
                    TaskUtils.Companion.runDelayed(300, () -> {
                        // Reaching the cap exactly counts: with maxFreeLevel 16 a zoom of 16 or 17
                        // shows the pay dialog to a non-VIP user, while 15 shows nothing.
                        if (cur >= getMaxLevel()) {
                            if (!AppPreferences.getInstance().isVip()) {
                                showNeedPayDialog();
                            }
                        }

                        // The reset means the next burst starts fresh.
                        maxLevel = 0;
                        // runDelayed expects a value-returning lambda, so null is returned.
                        return null;
                    });
                    break;
                case "setDragend":
                    // Skips the swap if the view or the icon array is not set.
                    if (ivPanoramaImg != null && panoramaImgDrawable != null) {
                        // nextInt(length) returns 0 to length minus 1, so every index is valid.
                        ivPanoramaImg.setImageResource(panoramaImgDrawable[new Random().nextInt(panoramaImgDrawable.length)]);
                    }
                    break;
                // Accepted and ignored.
                case "setCurrent":
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the bottom panel list. Each call through initMapConfig (for example on event 107)
     * replaces the spots listed before.
     */
    private void fetchSpots() {
        SpotApi.fetchRecommendations(new ApiCallback<List<SpotBean>>() {
            @Override
            public void onResult(BaseResponse<List<SpotBean>> result) {
                // On failure or null data the current list is kept; on success it is cleared
                // first, so spots are not duplicated.
                if (result.isSuccess()) {
                    List<SpotBean> list = result.getData();

                    if (list != null) {
                        adapter.clear();
                        adapter.addAll(list);
                    }
                }
            }

            @Override
            public void onRequestFailed() {

            }
        });
    }

    /**
     * Builds the reply for "getAppInfo" as a JSON string; if a put throws, it returns an empty
     * string instead.
     */
    private String getAppInfo() {
        JSONObject object = new JSONObject();
        try {
            // AppKeys values are read each time this is called, so changes from config are
            // included.
            object.put("appId", AppKeys.appId);
            object.put("appKey", AppKeys.appKey);
            // The version is a fixed string here and is not read from the installed package.
            object.put("version",  "1.1.5");
            object.put("bundle", "com.dordanor.spot3d");
            object.put("type", "getAppInfo");

            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * VIP users get a fixed cap of 21; others get the config value, which is 0 before config
     * loads.
     */
    private int getMaxLevel() {
        return AppPreferences.getInstance().isVip() ? 21 : maxFreeLevel;
    }

    /**
     * A null location sends an empty string, which the my-location button uses; otherwise it sends
     * "lng,lat", e.g. lng 116.4 and lat 39.9 give "116.4,39.9". The page's reply is ignored.
     */
    private void goToLocation(@Nullable SpotSearchResult.Location location) {
        String lnglat = location == null ? "" : location.getLng() + "," + location.getLat();
        mapWeb.callHandler("goToLocationJavascriptHandler", lnglat, new CallBackFunction() {

            @Override
            public void onCallBack(String data) {
            }
        });
    }

    /**
     * Wires the buttons over the map; it also calls initPanoramaImg, so the icon array exists
     * before any bridge message can use it.
     */
    private void initBaiduMapView() {
        ivStyle.setOnClickListener((v) -> {
            UmengEventUtils.trackButtonTap("map_type");
            drawerLayout.openDrawer(Gravity.LEFT);

            DataReportUtil.trackPage("home_map_style&&首页-地图样式页");
            DataReportUtil.trackBtn("home", "map_style");
        });

        ivHistory.setOnClickListener((v) -> {
            UmengEventUtils.trackButtonTap("history_map");

            // Non-VIP users are sent to the recharge page with "history_map" as the source instead
            // of seeing the toast.
            if (AppPreferences.getInstance().isVip()) {
                ToastHelper.getInstance(getActivity()).showToastText("历史影像");
            } else {
                PageNavigator.openRecharge(getActivity(), "history_map");
            }
        });

        ivHot.setOnClickListener((v) -> {

            DataReportUtil.trackPage("home_hot&&首页-热门景点页");
            DataReportUtil.trackBtn("home", "hot_scenic");

            // Only the first tap builds the dialog and requests its data; later taps show the same
            // dialog with the list already loaded.
            if (hotSpotDialog == null) {
                View dView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_map_hot_spots, null);
                RecyclerView recyclerView = dView.findViewById(R.id.rv_hot_spots);

                HotSpotsAdapter hotAdapter = new HotSpotsAdapter(getActivity());

                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerView.setAdapter(hotAdapter);

                hotAdapter.setOnItemClickListener((adapter1, item, position) -> {

                    // Tracking name built from the spot id, e.g. id 12 gives "popular_view_12".
                    String logelement = "popular_view_" + item.getId();
                    UmengEventUtils.trackButtonTap(logelement);

                    DataReportUtil.trackBtn("home_hot", "hot_scenic", "" + item.getId());
                    DataReportUtil.trackBtnSpot("view_street_view", "home_hot", "" + item.getId());

                    // Default street-view URL from the coordinates; the spot's own URL replaces it
                    // when that is non-empty.
                    String url = PageNavigator.buildStreetViewUrl(item.getLat(), item.getLng());
                    if (!TextUtils.isEmpty(item.getUrl())) {
                        url = item.getUrl();
                    }
                    // Non-VIP opens go through the canEnterHomeHot gate and each allowed open adds
                    // one to the stored count; the last argument is true here and false for VIP
                    // opens.
                    if (!AppPreferences.getInstance().isVip()) {
                        if (AppPreferences.getInstance().canEnterHomeHot()) {
                            AppPreferences.getInstance().setEnterHomeHotTime(AppPreferences.getInstance().getEnterHomeHotTime() + 1);

                            PageNavigator.openWebLimited(getContext(), url, "高清街景", item.getInterceptor_js(), true);

                            DataReportUtil.trackStreetViewSpot("" + item.getId(), "home_hot");
                            UmengEventUtils.trackPageView(logelement);

                        } else
                            PageNavigator.openRecharge(getActivity(), "home_hot");
                    } else {
                        PageNavigator.openWebLimited(getContext(), url, "高清街景", item.getInterceptor_js(), false);

                        DataReportUtil.trackStreetViewSpot("" + item.getId(), "home_hot");
                        UmengEventUtils.trackPageView(logelement);
                    }
                });

                // Inside a lambda, this is still the fragment, so HotSpotsCallback gets the
                // fragment and the dialog's adapter.
                SpotApi.fetchHotSpots(new HotSpotsCallback(this, hotAdapter));

                ImageView hotClose = dView.findViewById(R.id.iv_hot_close);

                hotClose.setOnClickListener((vv) -> {
                    // hotSpotDialog is assigned below, before the dialog can be shown and the
                    // close button tapped.
                    hotSpotDialog.dismiss();
                });

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setView(dView);
                hotSpotDialog = builder.create();
            }

            // The window size is set after every show: full display width and 75% of the display
            // height, e.g. 2000 px tall gives a 1500 px dialog anchored to the bottom.
            hotSpotDialog.show();
            Window window = hotSpotDialog.getWindow();

            window.getAttributes().width = window.getWindowManager().getDefaultDisplay().getWidth();
            window.getAttributes().height = (int) (window.getWindowManager().getDefaultDisplay().getHeight() * 0.75);
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawableResource(android.R.color.transparent);

            UmengEventUtils.trackButtonTap("popular_view");
        });

        ivZoomIn.setOnClickListener(v -> {
            // Zoom in sends "add" and zoom out sends "sub"; the page's replies go to the matching
            // handler object, which holds the fragment.
            mapWeb.callHandler("zoomJavascriptHandler", "add", new ZoomInJsHandler(MapFragment.this));
        });

        ivZoomOut.setOnClickListener(v -> {
            mapWeb.callHandler("zoomJavascriptHandler", "sub", new ZoomOutJsHandler(MapFragment.this));
        });

        flViewPanorama.setOnClickListener((v) -> {

            DataReportUtil.trackBtn("home", "hd");

            // Asks the page for the map center; StreetViewJsHandler receives the reply.
            mapWeb.callHandler("getCenterJavascriptHandler", "center",
                    new StreetViewJsHandler(MapFragment.this));
        });

        ivMyLocation.setOnClickListener((v) -> {
            DataReportUtil.trackBtn("home", "current_location");

            goToLocation(null);
        });


        // Posted so the height is measured after layout; a negative half-height margin pulls the
        // view up by half its height plus a 1.5 dp offset, e.g. height 120 px and a 3 px offset
        // give a top margin of -57.
        flViewPanorama.post(()-> {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) flViewPanorama.getLayoutParams();
            layoutParams.topMargin = -flViewPanorama.getHeight() / 2 + VersionAndSizeUtil.dp2px(getContext(),1.5f);
            flViewPanorama.setLayoutParams(layoutParams);
        });

        initPanoramaImg();
    }

    /**
     * Sets up the sliding panel, the search bar and the bottom spot list; called from initView
     * after the WebView is configured.
     */
    private void initBottomView() {
        slidingUpPanelLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                // The arrow icon switches once the panel is more than 10% open and switches back
                // below that.
                if (slideOffset > 0.1) {
                    ivBottomDrawerTips.setImageResource(R.drawable.ic_main_go);
                } else {
                    ivBottomDrawerTips.setImageResource(R.drawable.ic_main_top);
                }

                // Panel-open reports are sent only when the panel reaches fully expanded.
                if (slideOffset >= 1.0f) {
                    UmengEventUtils.trackButtonTap("bottom_view");

                    DataReportUtil.trackPage("home_bottom&&首页-底部景点页");
                    DataReportUtil.trackBtn("home", "bottom");
                }
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState,
                                        SlidingUpPanelLayout.PanelState newState) {
            }
        });

        // The hint has six characters; the span covers indexes 4 to 6, so the last two characters
        // are drawn red.
        SpannableString spannableString = new SpannableString("搜索我的家乡");
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), 4, spannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvSearch.setText(spannableString);

        llSearch.setOnClickListener((v) -> {
            UmengEventUtils.trackButtonTap("search");
            SearchHotSpotsActivity.start(getActivity());

            DataReportUtil.trackBtn("home", "search");
        });

        // Built with the extra true flag, unlike the adapter used in the hot-spots dialog.
        adapter = new HotSpotsAdapter(getActivity(), true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<SpotBean>() {

            @Override
            public void onItemClick(BaseRecyclerAdapter<SpotBean> adapter, SpotBean item, int position) {
                String url = PageNavigator.buildStreetViewUrl(item.getLat(), item.getLng());
                if (!TextUtils.isEmpty(item.getUrl())) {
                    url = item.getUrl();
                }

                DataReportUtil.trackBtn("home_bottom", "bottom_scenic", "" + item.getId());

                // Same gate as the hot-spots dialog, but with its own counter through
                // canEnterHomeBottom and the bottom open count.
                if (AppPreferences.getInstance().isVip()) {
                    PageNavigator.openWebLimited(getContext(), url, "高清街景", item.getInterceptor_js(), false);
                    UmengEventUtils.trackPageView("streetscape_all");
                } else {
                    if (AppPreferences.getInstance().canEnterHomeBottom()) {
                        AppPreferences.getInstance().setEnterHomeBottomTime(AppPreferences.getInstance().getEnterHomeBottomTime() + 1);

                        PageNavigator.openWebLimited(getContext(), url, "高清街景", item.getInterceptor_js(), true);
                        UmengEventUtils.trackPageView("streetscape_all");
                    } else {
                        PageNavigator.openRecharge(getActivity(), "home_bottom");
                    }
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Reports each scroll step's vertical delta together with the list height.
                DataReportUtil.trackSlide("home_bottom", dy, recyclerView.getHeight());
            }
        });
    }
    private void initHomeAd() {
    }
    /**
     * Runs from initData and on event 107; failures do nothing and keep the current settings.
     */
    private void initMapConfig() {
        UserApi.fetchConfig(getContext(), new ApiCallback<ConfigData>() {
            @Override
            public void onResult(BaseResponse<ConfigData> response) {
                if (response.isSuccess()) {
                    ConfigData configData = response.getData();
                    // The success path uses configData without a null check until the layer step
                    // below.
                    App.handleConfigData(configData);

                    AppKeys.cdnUrl = configData.getCdn();
                    AppKeys.mapUrl = configData.getMaps();
                    AppKeys.streetViewUrl = configData.getStreetView();
                    // Set before the page loads, so the onPageFinished call to setFreeMaxLevel
                    // sends the new cap.
                    maxFreeLevel = configData.getFreeMaxZoom();
                    // Runs before the mapWeb check, so the spot list refreshes even when the map
                    // view is gone.
                    fetchSpots();

                    mapUrl = AppKeys.mapUrl;

                    if (mapWeb == null) {
                        return;
                    }

                    mapWeb.loadUrl(mapUrl);

                    if (configData != null) {
                        // Clearing and selecting position 0 leaves the first layer highlighted
                        // after each reload.
                        mapTypeAdapter.clear();
                        mapTypeAdapter.setClickPosition(0);
                        mapTypeAdapter.addAll(configData.getLayers());
                    }

                    // Each successful load restarts the banner animation, sets its click again and
                    // picks a new avatar.
                    setBanner();
                }
            }

            @Override
            public void onRequestFailed() {
            }
        });
    }

    /**
     * Creates mapTypeAdapter in a two-column grid; it must exist before a config response arrives,
     * since initMapConfig uses it.
     */
    private void initMapSelect() {
        mapTypeAdapter = new MapTypeAdapter(getActivity());

        rvMapType.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rvMapType.setAdapter(mapTypeAdapter);

        mapTypeAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<MapBean>() {
            @Override
            public void onItemClick(BaseRecyclerAdapter<MapBean> adapter, MapBean item, int position) {
                // Highlights the tapped layer and redraws the whole grid, then sends that layer's
                // handler name to the page, ignoring the reply.
                mapTypeAdapter.setClickPosition(position);
                mapTypeAdapter.notifyDataSetChanged();

                DataReportUtil.trackBtn("home_map_style","map_style", item.getHandler());

                mapWeb.callHandler("setLayerJavascriptHandler", item.getHandler(), new CallBackFunction() {

                    @Override
                    public void onCallBack(String data) {
                    }
                });
            }
        });
    }

    /**
     * Turns on JavaScript, storage and geolocation for the map page and routes bridge traffic to
     * this fragment.
     */
    private void initMapWebView() {
        WebSettings settings = mapWeb.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setBlockNetworkImage(false);

        if (Build.VERSION.SDK_INT >= 16) {
            // On API 16 and above, pages loaded from file URLs may not read other files or other
            // origins.
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }

        //缓存
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAppCacheEnabled(true);

        settings.setBuiltInZoomControls(false);

        settings.setDomStorageEnabled(true); //dom storage API
        settings.setDatabaseEnabled(true);

        // Works together with the WebChromeClient below, which grants the location prompt.
        settings.setGeolocationEnabled(true);

        mapWeb.setDefaultHandler(new DefaultHandler());
        mapWeb.setWebViewClient(new BridgeWebViewClient(mapWeb) {

            @Override
            public void onPageFinished(WebView webView, String s) {
                // super runs first so the bridge client keeps its own page-finished handling;
                // after it, the zoom cap is sent again on every load, including reloads from
                // initMapConfig.
                super.onPageFinished(webView, s);
                setFreeMaxLevel();
            }
        });

        mapWeb.setWebChromeClient(new WebChromeClient() {

            // 这个回调函数不是一直会被调用，只有当webview首次启用定位功能时才被调用
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin,
                                                           GeolocationPermissions.Callback callback) {

                LogUtils.error("onGeolocationPermissionsShowPrompt", origin + "");

                callback.invoke(origin,
                        true,//允许地理定位
                        true);//永久有效
            }

        });

        // Every page message on the "StreetView" handler is sent to doBridgeCall.
        mapWeb.registerHandler("StreetView", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callBack) {
                doBridgeCall(data, callBack);
            }
        });
    }

    /**
     * Sets up the 24 panorama icons and shows one at random.
     */
    private void initPanoramaImg() {
        panoramaImgDrawable = new int[]{
                R.drawable.ic_panorama_icon_1, R.drawable.ic_panorama_icon_2, R.drawable.ic_panorama_icon_3, R.drawable.ic_panorama_icon_4, R.drawable.ic_panorama_icon_5,
                R.drawable.ic_panorama_icon_6, R.drawable.ic_panorama_icon_7, R.drawable.ic_panorama_icon_8, R.drawable.ic_panorama_icon_9, R.drawable.ic_panorama_icon_10,
                R.drawable.ic_panorama_icon_11, R.drawable.ic_panorama_icon_12, R.drawable.ic_panorama_icon_13, R.drawable.ic_panorama_icon_14, R.drawable.ic_panorama_icon_15,
                R.drawable.ic_panorama_icon_16, R.drawable.ic_panorama_icon_17, R.drawable.ic_panorama_icon_18, R.drawable.ic_panorama_icon_19, R.drawable.ic_panorama_icon_20,
                R.drawable.ic_panorama_icon_21, R.drawable.ic_panorama_icon_22, R.drawable.ic_panorama_icon_23, R.drawable.ic_panorama_icon_24};

        ivPanoramaImg.setImageResource(panoramaImgDrawable[new Random().nextInt(panoramaImgDrawable.length)]);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_map;
    }

    @Override
    public void initData() {
        // initHomeAd has an empty body here, so only the config request runs.
        initHomeAd();
        initMapConfig();
    }

    /**
     * The order matters: initMapSelect creates mapTypeAdapter, which the config callback uses
     * later.
     */
    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        initBaiduMapView();
        initMapWebView();
        initBottomView();
        initMapSelect();

        // The flag is set to false before the dialog shows, so the free-year dialog appears once;
        // every other initView shows the search-home dialog instead.
        if (PrefsUtils.getBoolean(getActivity(), IS_FIRST_INSTALL, true)) {
            PrefsUtils.putBoolean(getActivity(), IS_FIRST_INSTALL, false);
            showFirstInDialog();
        } else {
            showSearchHomeDialog();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events can arrive while the fragment
        // is hidden or its view is gone; setFreeMaxLevel checks for a null mapWeb for that reason.
        EventBus.getDefault().register(this);

        setDarkStatusBar();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * On reveal it restyles the status bar. The counter check runs on both hide and reveal: e.g.
     * fromMineTimes 5 is reset to 0 and shows the dialog, while 4 does nothing.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setDarkStatusBar();
            initHomeAd();
        }

        //每隔4次搜索回家乡
        if (MainActivity.fromMineTimes > 4) {
            MainActivity.fromMineTimes = 0;
            showSearchHome();
        }

        // Picks a new avatar once setBanner has run and the view is bound.
        if (avatarRes != null && ivHomeBannerAvatar != null) {
            ivHomeBannerAvatar.setImageResource(avatarRes[new Random().nextInt(avatarRes.length)]);
        }
    }

    /**
     * Codes 100, 105 and 108 resend the zoom cap, 106 moves the map to args[0], which must be a
     * Location or null, and 107 reloads config; other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event event) {
        if (event == null) return;

        switch (event.getCode()) {
            case 105:
                setFreeMaxLevel();
                break;
            case 106: // 跳转到指定位置
                goToLocation((SpotSearchResult.Location) event.getArgs()[0]);
                break;
            case 107:
                initMapConfig();
                break;
            case 108:
                setFreeMaxLevel();
                break;
            case 100:
                setFreeMaxLevel();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (avatarRes != null && ivHomeBannerAvatar != null) {
            ivHomeBannerAvatar.setImageResource(avatarRes[new Random().nextInt(avatarRes.length)]);
        }
    }

    /**
     * Transparent status bar with light text over the map; applied on create and on each reveal.
     */
    private void setDarkStatusBar() {
        ImmersionBar.with(getActivity())
                .fitsSystemWindows(false)
                .transparentStatusBar()
                .statusBarDarkFont(false)
                .init();
    }

    /**
     * Sends the cap as a string, e.g. "16"; does nothing if the map view is gone, and ignores the
     * reply.
     */
    private void setFreeMaxLevel() {
        if (mapWeb == null) {
            return;
        }

        mapWeb.callHandler("setMaxZoomJavascriptHandler", "" + getMaxLevel(), new CallBackFunction() {

            @Override
            public void onCallBack(String data) {
            }
        });
    }

    /**
     * The button pulses from 1.15 to 1.0 scale around its center over one second, reversing
     * forever; a banner tap opens the search screen.
     */
    public void setBanner() {
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.15f, 1.0f, 1.15f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1000);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        ivHomeBannerBtn.startAnimation(scaleAnimation);

        flHomeBanner.setOnClickListener((v) -> {
            UmengEventUtils.trackButtonTap("searchhome");
            SearchHotSpotsActivity.start(getActivity());

            DataReportUtil.trackBtn("home", "hometown_banner");
        });

        // Eight avatars; a random one is shown now and again on resume or reveal.
        avatarRes = new int[]{R.drawable.ic_home_banner_0, R.drawable.ic_home_banner_1, R.drawable.ic_home_banner_2, R.drawable.ic_home_banner_3,
                R.drawable.ic_home_banner_4, R.drawable.ic_home_banner_5, R.drawable.ic_home_banner_6, R.drawable.ic_home_banner_7};
        ivHomeBannerAvatar.setImageResource(avatarRes[new Random().nextInt(avatarRes.length)]);
    }

    /**
     * Used by onHiddenChanged; the same as showSearchHomeDialog except that it reports a page view
     * instead of a popup.
     */
    public void showSearchHome() {
        SearchHomeDialog searchHomeDialog = new SearchHomeDialog(getActivity());
        searchHomeDialog.setListener(new SearchHomeDialog.SearchHomeDialogListener() {
            @Override
            public void onCancel() {
                UmengEventUtils.trackButtonTap("searchhome_cancel");
            }

            @Override
            public void onConfirm() {
                UmengEventUtils.trackButtonTap("searchhome_confirm");

                SearchHotSpotsActivity.start(getActivity());
            }
        });

        searchHomeDialog.show();

        UmengEventUtils.trackPopupShow("searchhome");

        DataReportUtil.trackPage("search_hometown&&搜索-网友老家曝光页");
    }

    /**
     * Used by initView when this is not the first install; it reports a popup instead of a page
     * view.
     */
    public void showSearchHomeDialog() {
        SearchHomeDialog searchHomeDialog = new SearchHomeDialog(getActivity());
        searchHomeDialog.setListener(new SearchHomeDialog.SearchHomeDialogListener() {
            @Override
            public void onCancel() {
                UmengEventUtils.trackButtonTap("searchhome_cancel");
            }

            @Override
            public void onConfirm() {
                UmengEventUtils.trackButtonTap("searchhome_confirm");

                SearchHotSpotsActivity.start(getActivity());
            }
        });
        searchHomeDialog.show();

        UmengEventUtils.trackPopupShow("searchhome");

        DataReportUtil.trackPop("pop_hometown&&搜索家乡地点-弹窗");
    }


    private void showFirstInDialog() {
        FreeYearDialog freeYearDialog = new FreeYearDialog(getActivity());
        // The window exists before show, so its background is made transparent first.
        freeYearDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        freeYearDialog.setListener(new FreeYearDialog.FreeYearDialogListener() {
            @Override
            public void onConfirm() {
                String page = "popup_free_one_year";
                // The source page is saved before the recharge screen opens, under
                // IS_NEED_LOGIN_RECHARGE.
                PrefsUtils.putString(getActivity(), IS_NEED_LOGIN_RECHARGE, page);
                PageNavigator.openRecharge(getActivity(), page);
            }

            @Override
            public void onCancel() {
                UmengEventUtils.trackButtonTap("popup_free_one_year" + "_cancel");
            }
        });

        freeYearDialog.show();

        UmengEventUtils.trackPopupShow("popup_free_one_year");

        DataReportUtil.trackPop("pop_free_one_year&&免费送一年-弹窗");
    }

    /**
     * The popup is tracked on every call, even though the dialog is built once and reused;
     * rejecting it does nothing.
     */
    private void showNeedPayDialog() {
        UmengEventUtils.trackPopupShow("modifymap");

        DataReportUtil.trackPop("pop_zoom_map&&缩放地图-弹窗");

        if (needPayDialog == null) {
            needPayDialog = new PayDialog(getContext());
            needPayDialog.setListener(new PayDialog.PayDialogListener() {
                @Override
                public void onAccept() {
                    UmengEventUtils.trackButtonTap("modifymap_confirm");

                    DataReportUtil.trackBtn("pop_zoom_map", "vip");

                    PageNavigator.openRecharge(getActivity(), "popup_zoom_map");
                }

                @Override
                public void onReject() {
                }
            });
        }

        needPayDialog.show();
    }
}
