/*
 * Drives the recharge screen end to end against a local SpotBackend, after a device login has
 * stored a user token so orders can be placed. Every EventBus Event code the app posts while the
 * test is registered lands in events, and the tests check for codes there. payPreselected and
 * wechatCallsBack must run in that order: the first creates an order whose pay request fails to
 * send, the second delivers a pay result to WXPayEntryActivity. Whether the order then ends paid
 * depends only on whether the test called backend.markPaid between the two. A last test checks the
 * countdown's digits directly.
 */
package com.dordanor.spot3d.ui.activity;

import static com.dordanor.spot3d.ui.Screens.freshStart;
import static com.dordanor.spot3d.ui.Screens.latestToast;
import static com.dordanor.spot3d.ui.Screens.nextStarted;
import static com.dordanor.spot3d.ui.Screens.open;
import static com.dordanor.spot3d.ui.Screens.tap;
import static com.dordanor.spot3d.ui.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dordanor.spot3d.R;
import com.dordanor.spot3d.api.UserApi;
import com.dordanor.spot3d.cache.AppPreferences;
import com.dordanor.spot3d.core.Event;
import com.dordanor.spot3d.network.NetworkClient;
import com.dordanor.spot3d.ui.components.CountDownTimerView;
import com.dordanor.spot3d.ui.components.RetainDialog;
import com.dordanor.spot3d.ui.components.SuccessDialog;
import com.dordanor.spot3d.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import backend.SpotBackend;

/**
 * Issue 14: buying VIP on the recharge screen. WeChat Pay is not installed here, so sendReq fails
 * and orders stay unpaid unless the test marks them paid on the backend stand-in; WeChat's pay
 * callback is delivered as WeChat sends it, to WXPayEntryActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    /**
     * Started on port 0 so a free port is picked; the URL it returns becomes NetworkClient's base
     * URL, so every request in the test reaches it.
     */
    private SpotBackend backend;
    /**
     * Set only by the test that builds MainActivity, so it stays null elsewhere and the teardown
     * checks before destroying it.
     */
    private ActivityController<MainActivity> mainScreen;
    /**
     * Codes of every Event received while registered. Assertions use contains, so order and
     * repeats do not matter. JUnit builds a new instance for each test, so the list starts empty
     * each time.
     */
    private final List<Integer> events = new ArrayList<>();

    @Subscribe
    public void onEvent(Event event) {
        // The subscriber uses EventBus's default thread mode, so the code is added on whichever
        // thread posted the event.
        events.add(event.getCode());
    }

    @Before
    public void startBackendAndLogIn() throws Exception {
        freshStart();
        backend = new SpotBackend();
        // The backend must be up and the base URL set before the login below sends its request.
        NetworkClient.setBaseUrl(backend.start(0));
        AppPreferences.getInstance().setUserAgreeShown(true);
        // The login runs asynchronously; the next line polls until a token is stored, because
        // orders are placed with it.
        UserApi.loginByDevice();
        waitUntil("device login", () -> AppPreferences.getInstance().hasUserToken());
        // Registered last, once the login has finished; stopBackend must unregister, or the
        // default bus keeps this finished test instance as a subscriber.
        EventBus.getDefault().register(this);
    }

    @After
    public void stopBackend() {
        EventBus.getDefault().unregister(this);
        backend.stop();
        // A main screen left alive would answer later tests' events: EventBus outlives the test.
        if (mainScreen != null) {
            mainScreen.destroy();
        }
    }

    /** Opens the screen, waits for the products and pays the preselected one; returns the order. */
    private String payPreselected(RechargeActivity recharge) {
        // The content layout becomes visible only once the products have loaded, so the price and
        // pay button below can be read.
        waitUntil("products", () -> recharge.findViewById(R.id.ll_content_layout).getVisibility() == View.VISIBLE);
        // The preselected product's price is shown on the pay button as "30".
        assertEquals("30", ((TextView) recharge.findViewById(R.id.tv_pay_btn_price)).getText().toString());
        tap(recharge.findViewById(R.id.resume_layout));
        // order_no is private, so it is read by reflection; it stays null until the backend has
        // answered with an order.
        waitUntil("order", () -> ReflectionHelpers.getField(recharge, "order_no") != null);
        // This toast appears after the order exists, when the pay request cannot be sent.
        assertEquals("微信支付拉取失败", latestToast());
        return ReflectionHelpers.getField(recharge, "order_no");
    }

    /** WeChat's pay result, sent the way WeChat sends it, reaches WXPayEntryActivity. */
    private void wechatCallsBack() {
        Context app = RuntimeEnvironment.getApplication();
        PayResp resp = new PayResp();
        Bundle bundle = new Bundle();
        // A default PayResp is sent; whether the order ends paid is decided on the backend through
        // markPaid, not by this response's fields.
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = bundle;
        args.content = "weixin://sendresp";
        // Robolectric records the activity this starts instead of running it, so the next line can
        // take that intent.
        MMessageActV2.send(app, args);
        Intent intent = nextStarted();
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        // The entry activity handles the message when it is created and finishes at once.
        assertTrue(open(intent).isFinishing());
        // Code 104 arrives on the callback in both the paid and the unpaid test, so it does not
        // depend on the order's state.
        assertTrue(events.contains(104));
    }

    @Test
    public void unpaidOrderEndsUnpaidAndLeavingFromATrialPosts110() {
        // These extras give the screen a trial-video source; the test name links leaving from it
        // to code 110.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class)
                .putExtra("source", "pop_video").putExtra("sourceV2", "form_try_video");
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class, intent).setup().get();
        payPreselected(recharge);
        wechatCallsBack();
        String fail = recharge.getString(R.string.pay_fail);
        // After the callback the screen queries the order repeatedly; an unpaid order ends with
        // the pay_fail toast once the queries run out.
        waitUntil("ten queries", () -> fail.equals(latestToast()));
        // The counter stops at exactly 10, so the screen ran its full number of queries and did
        // not give up early.
        assertEquals(10, (int) ReflectionHelpers.getField(recharge, "currentQueryCount"));
        assertFalse(AppPreferences.getInstance().isVip());

        // The first back press shows a RetainDialog instead of leaving; only the second one
        // finishes the screen and posts 110.
        recharge.onBackPressed();
        Dialog retain = ShadowDialog.getLatestDialog();
        assertTrue(retain instanceof RetainDialog && retain.isShowing());
        recharge.onBackPressed();
        assertTrue(recharge.isFinishing());
        assertTrue(events.contains(110));
    }

    @Test
    public void paidOrderFromTheMineTabMakesTheUserVip() {
        // The controller is kept so the teardown can destroy this screen.
        mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainScreen.get();
        // MainActivity's first started intent is the permission request; taking it here means the
        // next nextStarted returns the recharge intent.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted().getAction());
        tap(main.findViewById(R.id.ll_mine));
        tap(main.getSupportFragmentManager().findFragmentByTag("mine").getView().findViewById(R.id.tv_vip_unlock));
        Intent toRecharge = nextStarted();
        assertEquals("my_vip", toRecharge.getStringExtra("source"));
        RechargeActivity recharge = open(toRecharge);
        String orderNo = payPreselected(recharge);
        // markPaid returns true for an order the backend knows; after it, the screen's order query
        // finds the order paid.
        assertTrue(backend.markPaid(orderNo));
        wechatCallsBack();
        // The SuccessDialog appears only after a query has seen the paid order, so the VIP flag
        // and code 105 are checked after it.
        waitUntil("success dialog", () -> ShadowDialog.getLatestDialog() instanceof SuccessDialog);

        assertTrue(AppPreferences.getInstance().isVip());
        assertTrue(events.contains(105));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pay_success_confirm).performClick();
        // Confirming the dialog sets result code 20001 and finishes the screen.
        assertEquals(20001, shadowOf(recharge).getResultCode());
        assertTrue(recharge.isFinishing());
    }

    /** The countdown's digits as shown, days first when they are shown. */
    private static String shown(CountDownTimerView view) {
        // Hidden digits add nothing, so with the day digits hidden 20 hours shows as six digits,
        // and with 10 days showing there are eight.
        StringBuilder sb = new StringBuilder();
        for (int id : new int[]{R.id.day_tens_view, R.id.day_ones_view, R.id.hour_tens_view, R.id.hour_ones_view,
                R.id.minute_tens_view, R.id.minute_ones_view, R.id.second_tens_view, R.id.second_ones_view}) {
            TextView digit = view.findViewById(id);
            sb.append(digit.getVisibility() == View.VISIBLE ? digit.getText() : "");
        }
        return sb.toString();
    }

    @Test
    public void countdownShowsItsDaysAndCountsDownOverWholeHoursAndDays() {
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        CountDownTimerView countdown = recharge.findViewById(R.id.tv_countdown);
        // Twenty hours and zero days: one tick gives 19:59:59 with no days shown, so the string is
        // "195959".
        countdown.setTime(0, 20, 0, 0);
        countdown.tick();
        assertEquals("195959", shown(countdown));
        // With 10 days the day digits are shown, giving "10" followed by six zeros; one tick
        // borrows across the day to give 09 days 23:59:59.
        countdown.setTime(10, 0, 0, 0);
        assertEquals("10000000", shown(countdown));
        countdown.tick();
        assertEquals("09235959", shown(countdown));
    }
}
