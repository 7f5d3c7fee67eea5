package com.dordanor.spot3d.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dordanor.spot3d.R;
import com.dordanor.spot3d.cache.AppPreferences;
import com.dordanor.spot3d.engine.utils.PageNavigator;
import com.dordanor.spot3d.entity.SpotBean;
import com.dordanor.spot3d.network.NetworkClient;
import com.dordanor.spot3d.ui.Screens;
import com.dordanor.spot3d.ui.activity.MainActivity;
import com.dordanor.spot3d.ui.activity.RechargeActivity;
import com.dordanor.spot3d.ui.activity.SearchHotSpotsActivity;
import com.dordanor.spot3d.ui.activity.WebActivity;
import com.dordanor.spot3d.ui.adapter.HotSpotsAdapter;
import com.dordanor.spot3d.ui.adapter.SearchSpotsAdapter;
import com.dordanor.spot3d.ui.components.PayDialog;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import backend.SpotBackend;

/** The map tab of the main screen, with its page's bridge, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MapJobsTest {

    /**
     * A new backend for each test, stopped in tearDown after the screen is gone.
     */
    private SpotBackend backend;
    /**
     * Kept so tearDown can take the screen through pause, stop and destroy.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private MapFragment map;

    @Before
    public void setUp() throws Exception {
        Screens.freshStart();
        backend = new SpotBackend();
        NetworkClient.setBaseUrl(backend.start(0));
        // A non-VIP user, so the zoom past the free level asks to pay.
        AppPreferences.getInstance().setVip(false);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // The map fragment is found by its tag "map" in the main screen's fragment manager.
        map = (MapFragment) main.getSupportFragmentManager().findFragmentByTag("map");
        // The config brings the page and the bottom list; the app config brings the quotas.
        Screens.waitUntil("the map config", () -> map.recyclerView.getAdapter().getItemCount() > 0
                && AppPreferences.getInstance().getHomeBottomLimit() == 5);
        // Takes out every intent the main screen started on its own, so each test's nextStarted
        // sees only what it caused.
        while (nextStarted() != null) {
            // the main screen's own start (the permission request) is not what these tests look at
        }
    }

    @After
    public void tearDown() {
        // The full lifecycle runs down so nothing of this screen stays alive into the next test.
        controller.pause().stop().destroy();
        backend.stop();
    }

    /** A list row as the user sees it. */
    static View row(RecyclerView list, int position) {
        // Robolectric lays nothing out on its own; measuring and laying out at 1080x1920 binds the
        // rows in view. A position not bound on that screen gives no holder, so itemView would
        // throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void tap(RecyclerView list, int position) {
        row(list, position).performClick();
        // Idling runs whatever the click posted to the main looper before the test reads the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Messages from the map page, as its bridge script hands them over. */
    private void fromPage(String... messages) throws Exception {
        // The messages are joined into one JSON array and URL-encoded; the client must return
        // true, meaning it took the URL as a bridge message.
        String url = "yy://return/_fetchQueue/" + URLEncoder.encode("[" + String.join(",", messages) + "]", "UTF-8");
        assertTrue(shadowOf(map.mapWeb).getWebViewClient().shouldOverrideUrlLoading(map.mapWeb, url));
    }

    private static String streetView(String type, String data, String callbackId) throws JSONException {
        // For example, "setZoom" with {"zoom":12} gives a message whose handlerName is StreetView
        // and whose data string is {"type":"setZoom","data":{"zoom":12}}; with a null callbackId
        // that key is left out.
        JSONObject body = new JSONObject().put("type", type);
        if (data != null) body.put("data", new JSONObject(data));
        JSONObject m = new JSONObject().put("handlerName", "StreetView").put("data", body.toString());
        return (callbackId == null ? m : m.put("callbackId", callbackId)).toString();
    }

    private Intent nextStarted() {
        // Reads the activities the main screen started, not the application's own queue.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void pageMessagesReachTheStreetViewHandler() throws Exception {
        // The image is cleared first, so a drawable found afterwards must have been set by these
        // messages.
        map.ivPanoramaImg.setImageDrawable(null);
        fromPage(streetView("getAppInfo", null, "cb_1"), streetView("setDragend", null, null),
                streetView("setCurrent", "{\"lat\":39.9,\"lng\":116.4}", null));
        // The answer to getAppInfo comes back as a loaded URL carrying the callback id cb_1 and
        // the app's package name.
        String answer = shadowOf(map.mapWeb).getLastLoadedUrl();
        assertTrue(answer, answer.contains("cb_1") && answer.contains("com.dordanor.spot3d"));
        assertNotNull(map.ivPanoramaImg.getDrawable());
        assertNull(nextStarted());

        // Below the free zoom (14 in the config) nothing is asked; past it a non-VIP user is asked to pay.
        fromPage(streetView("setZoom", "{\"zoom\":12}", null));
        // A 300 ms idle lets the handling of the zoom message run before the dialog is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(ShadowDialog.getLatestDialog() instanceof PayDialog);
        fromPage(streetView("setZoom", "{\"zoom\":18}", null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PayDialog && dialog.isShowing());
        // Agreeing in the pay dialog starts RechargeActivity with the source "popup_zoom_map".
        dialog.findViewById(R.id.agree).performClick();
        Intent recharge = nextStarted();
        assertEquals(RechargeActivity.class.getName(), recharge.getComponent().getClassName());
        assertEquals("popup_zoom_map", recharge.getStringExtra("source"));
    }

    @Test
    public void grantedLocationWithGpsOffAsksForGpsAndCancelStillSetsUpTheSdks() {
        // GPS is switched off before the check, so granting location leads to the GPS notice.
        shadowOf((LocationManager) main.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // The first check runs before the list is trimmed for Q and above; a later one asks for location alone.
        main.checkPermissions();
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        // This first check asks for exactly two permissions.
        assertEquals(2, asked.length);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // Both permissions are reported as granted, which is what brings up the GPS notice.
        main.onRequestPermissionsResult(0, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue("GPS notice", notice != null && notice.isShowing());
        // The negative button dismisses the notice; the idle then runs the setup that follows.
        notice.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Logs under the JVerification tag show the SDK setup ran even though GPS was refused.
        assertFalse(ShadowLog.getLogsForTag("JVerification").isEmpty());
    }

    @Test
    public void bottomPanelListsEachSpotOnceAfterTheDeviceLogin() {
        Screens.waitUntil("device login", () -> AppPreferences.getInstance().hasUserToken());
        // After the login, one more second of polling gives the config reload that follows it time
        // to land.
        long end = System.currentTimeMillis() + 1000;
        Screens.waitUntil("the config it reloads", () -> System.currentTimeMillis() > end);
        Set<Object> ids = new HashSet<>();
        for (SpotBean spot : ((HotSpotsAdapter) map.recyclerView.getAdapter()).getList()) {
            // HashSet.add returns false for an id already seen, so any spot listed twice fails
            // here.
            assertTrue("listed twice: " + spot.getId(), ids.add(spot.getId()));
        }
    }

    @Test
    public void hotSpotsDialogListsTheHomeSpots() {
        map.ivHot.performClick();
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.rv_hot_spots);
        // The dialog's list fills asynchronously from the backend, so the test polls until it has
        // a row.
        Screens.waitUntil("home spots", () -> list.getAdapter().getItemCount() > 0);
    }

    @Test
    public void bottomSpotQuotaRunsOutIntoRecharge() throws Exception {
        // With the count at 3, the first tap still opens a trial page and the second one is past
        // the quota.
        AppPreferences.getInstance().setEnterHomeBottomTime(3);
        tap(map.recyclerView, 0);
        Intent web = nextStarted();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // EXTRA_TRIAL is set on the web intent, so the page opens as a trial.
        assertTrue(web.getBooleanExtra(PageNavigator.EXTRA_TRIAL, false));

        tap(map.recyclerView, 0);
        Intent recharge = nextStarted();
        assertEquals(RechargeActivity.class.getName(), recharge.getComponent().getClassName());
        // The source "home_bottom" tells the recharge screen where the user came from.
        assertEquals("home_bottom", recharge.getStringExtra("source"));
    }

    @Test
    public void searchPickSendsItsLocationToTheMap() throws Exception {
        map.llSearch.performClick();
        SearchHotSpotsActivity search = Robolectric.buildActivity(SearchHotSpotsActivity.class, nextStarted()).setup().get();
        RecyclerView results = search.findViewById(R.id.rv_search_result);
        // Searching with an empty box hides the result list.
        search.findViewById(R.id.tv_search_btn).performClick();
        assertEquals(View.GONE, results.getVisibility());

        ((EditText) search.findViewById(R.id.et_search)).setText("故宫");
        search.findViewById(R.id.tv_search_btn).performClick();
        // The backend's search results fill the list asynchronously.
        Screens.waitUntil("search results", () -> results.getAdapter().getItemCount() > 0);
        tap(results, 0);
        assertTrue(search.isFinishing());
        String call = shadowOf(map.mapWeb).getLastLoadedUrl();
        // Picking a result finishes the search screen and calls the page's
        // goToLocationJavascriptHandler with the coordinates in the order 116.3972,39.9163.
        assertTrue(call, call.contains("goToLocationJavascriptHandler") && call.contains("116.3972,39.9163"));
    }

    @Test
    public void searchSpotWithFourImagesIsListed() {
        // Sets the package type before the search screen is built.
        AppPreferences.getInstance().setPackageType("A");
        SearchHotSpotsActivity search = Robolectric.buildActivity(SearchHotSpotsActivity.class).setup().get();
        RecyclerView spots = search.findViewById(R.id.rv_search_spots);
        SearchSpotsAdapter adapter = (SearchSpotsAdapter) spots.getAdapter();
        // One spot with four images is appended, so the last row is that spot and shows its name
        // "b".
        adapter.addAll(Arrays.asList(new Gson().fromJson("[{\"name\":\"b\",\"images\":[\"1\",\"2\",\"3\",\"4\"]}]", SpotBean[].class)));
        View last = row(spots, adapter.getItemCount() - 1);
        assertEquals("b", ((android.widget.TextView) last.findViewById(R.id.title)).getText().toString());
    }
}
