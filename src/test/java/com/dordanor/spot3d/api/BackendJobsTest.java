/*
 * Drives each backend request the app makes against a SpotBackend that every test starts on a free
 * local port and stops afterwards, with NetworkClient pointed at it. Calls go either through
 * ApiService proxies built from NetworkClient.getInstance(client) or through the SpotApi and
 * PayApi wrappers. An Await callback collects each answer: its done() idles the Robolectric main
 * looper until Retrofit delivers a result or a failure, and data() turns a transport failure or an
 * unsuccessful envelope into an assertion error. Some tests read or change server-side state
 * directly through backend.lastCode and backend.markPaid.
 */
package com.dordanor.spot3d.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dordanor.spot3d.entity.AppConfigBean;
import com.dordanor.spot3d.entity.BaseResponse;
import com.dordanor.spot3d.entity.ConfigData;
import com.dordanor.spot3d.entity.LoginInfo;
import com.dordanor.spot3d.entity.OrderData;
import com.dordanor.spot3d.entity.PayData;
import com.dordanor.spot3d.entity.PayResult;
import com.dordanor.spot3d.entity.SpotBean;
import com.dordanor.spot3d.entity.SpotSearchResult;
import com.dordanor.spot3d.entity.UserData;
import com.dordanor.spot3d.entity.VrSoptData;
import com.dordanor.spot3d.net.ApiCallback;
import com.dordanor.spot3d.network.ApiService;
import com.dordanor.spot3d.network.JsonRequestBuilder;
import com.dordanor.spot3d.network.NetworkClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import backend.SpotBackend;
import retrofit2.Call;

/**
 * Each job of the app's backend, through SpotApi/PayApi (and ApiService as UserApi, MainActivity
 * and DestroyActivity call it), against the stand-in started here on a free port of 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BackendJobsTest {

    /**
     * Every SMS code, phone login and account deletion in these tests uses this number, and
     * backend.lastCode is looked up by it.
     */
    private static final String MOBILE = "13800138000";
    private SpotBackend backend;
    private String base;

    @Before
    public void startBackend() throws Exception {
        backend = new SpotBackend();
        // Port 0 lets the system choose a free port; the returned base URL is kept so the version
        // test can check that download links point back at this server.
        base = backend.start(0);
        // Runs before the test's first request, so the clients that test builds target the backend
        // started just above.
        NetworkClient.setBaseUrl(base);
    }

    @After
    public void stopBackend() {
        // Runs even when a test fails, so no test's server outlives it.
        backend.stop();
    }

    /** Records the callback and idles the main looper, where Retrofit delivers it, until it comes. */
    static class Await<T> extends ApiCallback<T> {
        /**
         * Stays null until onResult runs; done() polls it together with failed.
         */
        BaseResponse<T> result;
        /**
         * Set when the request never produced an envelope; data() rejects it, while the last test
         * reads it directly.
         */
        boolean failed;

        @Override
        public void onResult(BaseResponse<T> r) {
            result = r;
        }

        @Override
        public void onRequestFailed() {
            failed = true;
        }

        Await<T> done() throws InterruptedException {
            // Waits at most 10 seconds of wall time; the loop ends early on either a result or a
            // failure.
            long end = System.currentTimeMillis() + 10000;
            while (result == null && !failed && System.currentTimeMillis() < end) {
                // Retrofit posts callbacks to the main looper, which Robolectric only runs when
                // idled, so without this the loop would never see a result.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(5);
            }
            // Reached after a timeout as well, so a missing callback fails here rather than as a
            // null pointer later.
            assertTrue("no callback", result != null || failed);
            return this;
        }

        T data() {
            assertFalse("transport failure", failed);
            // The error code becomes the assertion message, so an unexpected code such as
            // InvalidCode appears in the test report.
            assertTrue(result.getError_code(), result.isSuccess());
            return result.getData();
        }
    }

    /**
     * The index picks one of NetworkClient's configured clients; these tests use 0 for user calls
     * and 2 for config calls.
     */
    private static ApiService api(int client) {
        return NetworkClient.getInstance(client).create(ApiService.class);
    }

    /**
     * Enqueues asynchronously and blocks in done(), so the caller gets a finished Await.
     */
    private static <T> Await<T> call(Call<BaseResponse<T>> call) throws InterruptedException {
        Await<T> await = new Await<>();
        call.enqueue(await);
        return await.done();
    }

    /**
     * Arguments alternate key and value: body("mobile", MOBILE, "code", code) puts two entries. An
     * odd count throws on kv[i + 1], and a key that is not a String throws ClassCastException.
     */
    private static JsonRequestBuilder body(Object... kv) {
        JsonRequestBuilder b = new JsonRequestBuilder();
        for (int i = 0; i < kv.length; i += 2) b.put((String) kv[i], kv[i + 1]);
        return b;
    }

    private LoginInfo phoneLogin(String code) throws InterruptedException {
        return call(api(0).mobileLogin(body("mobile", MOBILE, "code", code).build())).data();
    }

    @Test
    public void deviceLoginUserInfoAndConfigs() throws Exception {
        // A device login needs no fields, so an empty body is enough to get a token.
        LoginInfo login = call(api(0).deviceLogin(new JsonRequestBuilder().build())).data();
        assertFalse(login.getToken().isEmpty());
        UserData info = call(api(0).getUserInfo(body("token", login.getToken()).build())).data();
        assertEquals(login.getUser().getId(), info.getUser().getId());
        // A fresh device user has bought nothing, so the VIP expiry comes back empty.
        assertEquals("", info.getUser().getVipExpireAt());

        AppConfigBean app = call(api(0).getAppConfig(new JsonRequestBuilder().build())).data();
        assertEquals("3", app.getVersion_config().getHome_hd_try_count());

        // The channel argument changes the answer: "huawei" gives a free max zoom of 12, while
        // "other" gives 14.
        ConfigData config = call(api(2).getConfig("huawei")).data();
        assertEquals(12, config.getFreeMaxZoom());
        assertEquals(2, config.getLayers().size());
        assertEquals("satellite", config.getLayers().get(1).getHandler());
        // The maps URL must be served by the same backend, so it is fetched for real and must
        // answer 200.
        HttpURLConnection page = (HttpURLConnection) new URL(config.getMaps()).openConnection();
        assertEquals(200, page.getResponseCode());
        assertEquals(14, call(api(2).getConfig("other")).data().getFreeMaxZoom());

        ConfigData version = call(api(2).getVersionConfig("huawei")).data();
        assertEquals("1.1.6", version.getNewst_version());
        assertTrue(version.getDownload_url().startsWith(base));
    }

    @Test
    public void contentFromTheDataFile() throws Exception {
        // Each Await records only one answer, so every request gets a new one.
        Await<List<SpotBean>> hot = new Await<>();
        SpotApi.fetchHotSpots(hot);
        assertEquals(3, hot.done().data().size());
        Await<List<SpotBean>> recommended = new Await<>();
        SpotApi.fetchRecommendations(recommended);
        assertEquals("外滩", recommended.done().data().get(1).getName());
        Await<List<SpotBean>> nearby = new Await<>();
        SpotApi.fetchNearbySpots(nearby);
        assertEquals(3, nearby.done().data().size());

        Await<List<SpotSearchResult>> found = new Await<>();
        // Page 1 of this query holds both hits, so page 2 must come back empty.
        SpotApi.searchSpots(1, "北京", found);
        List<SpotSearchResult> hits = found.done().data();
        assertEquals(2, hits.size());
        assertEquals(116.3972, hits.get(0).getLocation().getLng(), 1e-6);
        Await<List<SpotSearchResult>> page2 = new Await<>();
        SpotApi.searchSpots(2, "北京", page2);
        assertTrue(page2.done().data().isEmpty());

        // Each pair is {category, expected count}; category 6, for example, must give 2 VR spots.
        int[][] categories = {{1, 2}, {2, 1}, {6, 2}};
        for (int[] c : categories) {
            Await<List<VrSoptData>> vr = new Await<>();
            SpotApi.fetchVrSpots(c[0], vr);
            assertEquals(c[1], vr.done().data().size());
        }
    }

    @Test
    public void smsCodeLoginAndAccountDeletion() throws Exception {
        // data() asserts that sending succeeded; the code the backend issued is then read from its
        // side instead of from an SMS.
        call(api(0).sendMobileCode(body("mobile", MOBILE).build())).data();
        String code = backend.lastCode(MOBILE);
        // Prefixing "x" guarantees a code that differs from the issued one. call() is used without
        // data(), because the refusal arrives as a normal envelope.
        Await<LoginInfo> wrong = call(api(0).mobileLogin(body("mobile", MOBILE, "code", "x" + code).build()));
        assertFalse(wrong.result.isSuccess());
        assertEquals("InvalidCode", wrong.result.getError_code());

        LoginInfo login = phoneLogin(code);
        assertEquals(MOBILE, login.getUser().getUsername());

        // Deletion needs its own freshly sent code, so a second code is requested.
        call(api(0).sendMobileCode(body("mobile", MOBILE).build())).data();
        call(api(0).deleteAccount(body("code", backend.lastCode(MOBILE), "token", login.getToken(),
                "mobile", MOBILE).build())).data();
        // After deletion the old token is refused.
        assertFalse(call(api(0).getUserInfo(body("token", login.getToken()).build())).result.isSuccess());

        call(api(0).sendMobileCode(body("mobile", MOBILE).build())).data();
        // A login for a deleted number answers with a distinct error code, not a new session.
        Await<LoginInfo> again = call(api(0).mobileLogin(body("mobile", MOBILE, "code", backend.lastCode(MOBILE)).build()));
        assertEquals("AccountHasRecovery", again.result.getError_code());
    }

    @Test
    public void purchaseStaysUnpaidUntilTheBillingSideConfirms() throws Exception {
        String token = call(api(0).deviceLogin(new JsonRequestBuilder().build())).data().getToken();
        Await<PayData> products = new Await<>();
        PayApi.fetchProducts(body("token", token).build(), products);
        PayData pay = products.done().data();
        assertEquals(2, pay.getProducts().size());
        assertTrue(pay.getPayment().get(0).isSwitchX());

        Await<OrderData> order = new Await<>();
        // Payment method 2 for product 8; AccountJobsTest places the same order.
        PayApi.createOrder(body("payment", 2, "product_id", 8, "token", token).build(), order);
        OrderData data = order.done().data();
        assertNotNull(data.getOrder_info().prepay_id);
        assertEquals(32, data.getOrder_info().sign.length());

        // The same query body is sent twice, once before and once after the order is marked paid.
        JsonRequestBuilder query = body("order_no", data.getOrder_no(), "token", token);
        Await<PayResult> unpaid = new Await<>();
        PayApi.queryPayResult(query.build(), unpaid);
        assertEquals(1, unpaid.done().data().getState());

        // markPaid returns true only for an order number it knows; it plays the billing side's
        // confirmation.
        assertTrue(backend.markPaid(data.getOrder_no()));
        Await<PayResult> paid = new Await<>();
        PayApi.queryPayResult(query.build(), paid);
        // The state moves from 1 to 4 only because of markPaid, and the user's VIP expiry is
        // filled in at the same time.
        assertEquals(4, paid.done().data().getState());
        UserData user = call(api(0).getUserInfo(body("token", token).build())).data();
        assertFalse(user.getUser().getVipExpireAt().isEmpty());
    }

    @Test
    public void errorEnvelopeReachesTheFailureBranchAndTransportFailureOnRequestFailed() throws Exception {
        Await<PayResult> unknown = new Await<>();
        PayApi.queryPayResult(body("order_no", "none", "token", "none").build(), unknown);
        // Only done() is called, because data() would fail on this expected error; failed stays
        // false since the error came as an envelope through onResult.
        unknown.done();
        assertFalse(unknown.failed);
        assertFalse(unknown.result.isSuccess());
        assertEquals("OrderNotFound", unknown.result.getError_code());
        assertEquals("订单不存在", unknown.result.getMessage());

        // With the server stopped the request cannot reach it, so done() ends on onRequestFailed
        // instead of a result.
        backend.stop();
        Await<List<SpotBean>> down = new Await<>();
        SpotApi.fetchHotSpots(down);
        assertTrue(down.done().failed);
    }
}
