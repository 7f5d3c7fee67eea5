/*
 * Drives the account screens (phone login, the Mine tab, settings, logout, account deletion,
 * about, customer pages and update download) under Robolectric against a SpotBackend started for
 * each test. Some tests add a small HttpServer whose replies the test writes itself. setUp
 * registers the test on the default EventBus, so events records every Event code posted while the
 * test runs. Tests fill in views, tap with click and then poll with Screens.waitUntil until a
 * toast, a finishing activity or AppPreferences shows the backend's answer. phoneUser logs in
 * directly over ApiService and writes the token, phone and phone-login flag into AppPreferences,
 * so a screen can start as a logged-in phone user.
 */
package com.dordanor.spot3d.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.dordanor.spot3d.ui.Screens.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.dordanor.spot3d.R;
import com.dordanor.spot3d.api.UserApi;
import com.dordanor.spot3d.cache.AppPreferences;
import com.dordanor.spot3d.core.Event;
import com.dordanor.spot3d.engine.utils.PageNavigator;
import com.dordanor.spot3d.engine.utils.PrefsUtils;
import com.dordanor.spot3d.entity.ConfigData;
import com.dordanor.spot3d.network.ApiService;
import com.dordanor.spot3d.network.JsonRequestBuilder;
import com.dordanor.spot3d.network.NetworkClient;
import com.dordanor.spot3d.ui.App;
import com.dordanor.spot3d.ui.components.UpdateDialog;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import backend.SpotBackend;

/** The Mine tab and account jobs, against the backend stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private static final String MOBILE = "13800138000";
    private SpotBackend backend;
    private HttpServer server;
    /**
     * JUnit makes a new instance for each test, so this list only holds the codes from the current
     * test; tests check that codes are present, not their order.
     */
    private final List<Integer> events = new ArrayList<>();

    @Subscribe
    public void onEvent(Event event) {
        events.add(event.getCode());
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Hands the Robolectric application to AppProxy before any screen is built.
        AppProxy.setApplication(app);
        if (!(app instanceof App)) {
            // App is not the test application yet: its instance is what AppPreferences reads.
            java.lang.reflect.Field f = App.class.getDeclaredField("application");
            f.setAccessible(true);
            f.set(null, app);
        }
        backend = new SpotBackend();
        NetworkClient.setBaseUrl(backend.start(0));
        // Registered after the backend starts, so events from the test's own requests are caught.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // The default EventBus is a process-wide singleton; without unregistering, earlier test
        // instances would keep receiving later tests' events.
        EventBus.getDefault().unregister(this);
        backend.stop();
        // server is only set in tests that called serve.
        if (server != null) {
            server.stop(0);
        }
    }

    /** A server on a free port of 127.0.0.1 whose every answer the handler gives; returns its url. */
    private String serve(HttpHandler handler) throws Exception {
        // Port 0 picks a free port, and a backlog of 0 leaves the queue length to the system
        // default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The context "/" matches every request path, so one handler answers all URLs.
        server.createContext("/", handler);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private static String toastText() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        // Returns null when no toast was shown or the toast has no custom view; otherwise the text
        // of the app's own toast layout.
        return toast == null || toast.getView() == null ? null : ((TextView) toast.getView().findViewById(R.id.textView)).getText().toString();
    }

    /** A tap; idling lets ButterKnife's click debouncer take the next one. */
    private static void click(android.view.View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Looks the expected wording up from resources, so assertions follow the strings the app ships
     * with.
     */
    private static String text(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }

    @Test
    public void phoneLoginRefusesAWrongCodeAndStoresTheSessionWithTheRightOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // This flag makes a finished login go on to recharge with source my_vip; the test checks
        // at the end that it was cleared.
        PrefsUtils.putString(app, "IS_NEED_LOGIN_RECHARGE", "my_vip");
        // The Mine tab's login: JVerification offers no one-key login here, so the phone login opens.
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        // Called on a plain activity, so only the started intent is checked, and the login screen
        // is built from that intent.
        PageNavigator.openOneKeyLogin(main);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();

        ((EditText) login.findViewById(R.id.edit_phone)).setText(MOBILE);
        click(login.findViewById(R.id.btn_send));
        waitUntil("backend reply", () -> text(R.string.str_login_yzm_send_success).equals(toastText()));
        // During the resend countdown the send button is not clickable.
        assertFalse("counting down", login.findViewById(R.id.btn_send).isClickable());

        ((EditText) login.findViewById(R.id.edit_yzm)).setText("x" + backend.lastCode(MOBILE));
        // This first tap is refused before any request because the terms box is unticked.
        click(login.findViewById(R.id.btn_login));
        assertEquals("terms not ticked", "请勾选同意协议", toastText());
        ((android.widget.CheckBox) login.findViewById(R.id.login_tip)).setChecked(true);
        click(login.findViewById(R.id.btn_login));
        // The wrong code is sent this time, so the failure toast must appear and no token may be
        // stored.
        waitUntil("backend reply", () -> "Login failed. Check the code and try again".equals(toastText()));
        assertFalse(AppPreferences.getInstance().hasUserToken());

        ((EditText) login.findViewById(R.id.edit_yzm)).setText(backend.lastCode(MOBILE));
        click(login.findViewById(R.id.btn_login));
        // A successful login finishes the activity, which is the signal to check the stored
        // session.
        waitUntil("login done", login::isFinishing);
        assertTrue(AppPreferences.getInstance().isLoggedIn());
        assertEquals(MOBILE, AppPreferences.getInstance().getUserPhone());
        assertEquals(text(R.string.login_success), toastText());
        // Both event codes must have been posted by the login.
        assertTrue(events.contains(102) && events.contains(108));
        // The login opens recharge because of the flag set at the start, passing its value on as
        // the source.
        Intent recharge = shadowOf(login).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), recharge.getComponent().getClassName());
        assertEquals("my_vip", recharge.getStringExtra("source"));
        assertEquals("", PrefsUtils.getString(app, "IS_NEED_LOGIN_RECHARGE", ""));
    }

    @Test
    public void phoneLoginWhoseReplyHasNoUserStillCompletes() throws Exception {
        // The reply holds a token but no user object; the login must still finish normally.
        byte[] reply = "{\"success\":true,\"data\":{\"token\":\"t1\"}}".getBytes(StandardCharsets.UTF_8);
        // Every request to this server, whatever its path, gets the same reply.
        NetworkClient.setBaseUrl(serve(ex -> {
            ex.sendResponseHeaders(200, reply.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(reply);
            }
        }));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Calls the login API directly with a ready-made body, skipping the form and the terms
        // checkbox.
        UserApi.loginWithPhone(login, new JsonRequestBuilder().put("mobile", MOBILE).put("code", "1234").build());
        waitUntil("login done", login::isFinishing);
        assertEquals(text(R.string.login_success), toastText());
        assertTrue(events.contains(102) && events.contains(108));
    }

    @Test
    public void accountDeletionFromSettingsNeedsTheSmsCode() throws Exception {
        // Used at the very end to check on the server side that the old token is refused.
        ApiService api = NetworkClient.getInstance(0).create(ApiService.class);
        String token = phoneUser(false);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings.findViewById(R.id.tv_setting_destroy));
        Intent next = shadowOf(settings).getNextStartedActivity();
        DestroyActivity destroy = Robolectric.buildActivity(DestroyActivity.class, next).setup().get();

        // While the terms box is unticked the button does nothing, so no dialog is shown.
        click(destroy.findViewById(R.id.btn_destroy));
        assertTrue("unticked: nothing happens", ShadowDialog.getLatestDialog() == null);
        ((android.widget.CheckBox) destroy.findViewById(R.id.cb_destroy_xieyi)).setChecked(true);
        // Two rounds: first a wrong code made with the "x" prefix, then the real one; each round
        // sends a new code through the confirm dialog.
        for (String prefix : new String[]{"x", ""}) {
            click(destroy.findViewById(R.id.btn_destroy));
            click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
            // Waits until the backend has issued a code and the app has shown its code-sent toast.
            waitUntil("backend reply", () -> backend.lastCode(MOBILE) != null && text(R.string.label_get_code).equals(toastText()));
            android.app.Dialog sms = ShadowDialog.getLatestDialog();
            ((EditText) sms.findViewById(R.id.input)).setText(prefix + backend.lastCode(MOBILE));
            click(sms.findViewById(R.id.confirm));
            if (!prefix.isEmpty()) {
                waitUntil("backend reply", () -> "验证码错误".equals(toastText()));
                // A wrong code must leave the stored session untouched.
                assertEquals(token, AppPreferences.getInstance().getUserToken());
            }
        }
        // The right code deletes the account, and the app then clears the stored token.
        waitUntil("backend reply", () -> !AppPreferences.getInstance().hasUserToken());
        assertFalse(AppPreferences.getInstance().isPhoneLogin());
        Intent done = shadowOf(destroy).getNextStartedActivity();
        assertEquals(DestroySuccessActivity.class.getName(), done.getComponent().getClassName());
        // execute() runs the Retrofit call on the test thread without the looper; the server must
        // refuse the deleted user's token.
        assertFalse(api.getUserInfo(new JsonRequestBuilder().put("token", token).build()).execute().body().isSuccess());
    }

    /** A phone user (with a year of VIP when paid) stored as the app stores a login; returns the token. */
    private String phoneUser(boolean paid) throws Exception {
        ApiService api = NetworkClient.getInstance(0).create(ApiService.class);
        // Synchronous calls on the test thread, so no looper idling is needed.
        api.sendMobileCode(new JsonRequestBuilder().put("mobile", MOBILE).build()).execute();
        String token = api.mobileLogin(new JsonRequestBuilder().put("mobile", MOBILE)
                .put("code", backend.lastCode(MOBILE)).build()).execute().body().getData().getToken();
        if (paid) {
            // Client 1 places the same order the purchase test places: product 8, payment 2.
            String order = NetworkClient.getInstance(1).create(ApiService.class).createPayment(new JsonRequestBuilder()
                    .put("token", token).put("product_id", 8).put("payment", 2).build()).execute().body().getData().getOrder_no();
            // Confirms the order on the backend, which gives the user VIP.
            assertTrue(backend.markPaid(order));
        }
        // Only preferences are written here, so screens built afterwards see a logged-in phone
        // user.
        AppPreferences.getInstance().setUserToken(token);
        AppPreferences.getInstance().setUserPhone(MOBILE);
        AppPreferences.getInstance().setPhoneLogin(true);
        return token;
    }

    @Test
    public void mineTabShowsTheLoginPromptThenThePhoneUsersVipAfterLogin() throws Exception {
        androidx.fragment.app.FragmentActivity main = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        com.dordanor.spot3d.ui.fragment.MineFragment mine = new com.dordanor.spot3d.ui.fragment.MineFragment();
        // commitNow attaches the fragment synchronously, so its views can be looked up on the next
        // line.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        TextView name = main.findViewById(R.id.tv_nickname);
        assertEquals(text(R.string.login_tips), name.getText().toString());
        // Before login, tapping the nickname opens the login screen.
        click(name);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        TextView unlock = main.findViewById(R.id.tv_vip_unlock);
        assertTrue("on screen without VIP", unlock.isShown());
        click(unlock);
        assertEquals("my_vip", shadowOf(main).getNextStartedActivity().getStringExtra("source"));

        phoneUser(true);
        // The test posts code 102 and then waits for the nickname to show the phone number, which
        // takes a backend round trip.
        EventBus.getDefault().post(new Event(102));
        waitUntil("backend reply", () -> MOBILE.equals(name.getText().toString()));
        assertEquals(text(R.string.vip_valid), ((TextView) main.findViewById(R.id.tv_vip_tips)).getText().toString());
        assertEquals(text(R.string.continue_vip), unlock.getText().toString());
        assertTrue(main.findViewById(R.id.ll_vip_tag).isShown());
        assertTrue(AppPreferences.getInstance().isVip());
        click(name);
        // A null next activity means the tap started nothing.
        assertTrue("logged in by phone: no login", shadowOf(main).getNextStartedActivity() == null);
        click(main.findViewById(R.id.rl_setting));
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsLogOutClearsTheSessionAndAsksForADeviceLogin() throws Exception {
        SettingActivity loggedOut = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // With no session the logout entry is hidden.
        assertEquals(android.view.View.GONE, loggedOut.findViewById(R.id.tv_setting_logout).getVisibility());
        click(loggedOut.findViewById(R.id.tv_setting_privacy));
        assertEquals(WebActivity.TAG_PRIVACY_POLICY, shadowOf(loggedOut).getNextStartedActivity().getStringExtra(PageNavigator.EXTRA_TAG));

        phoneUser(false);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Logout needs no backend reply: the session is cleared, event 103 posted and the screen
        // finished during the tap and idle.
        click(settings.findViewById(R.id.tv_setting_logout));
        assertFalse(AppPreferences.getInstance().hasUserToken());
        assertFalse(AppPreferences.getInstance().isPhoneLogin());
        assertTrue(events.contains(103));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void aboutShowsTheVersionAndCustomerCentreOpensThePayBackPage() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The version text is checked against the installed build's name with a "v" prefix.
        assertEquals("v1.0.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        CustomerActivity customer = Robolectric.buildActivity(CustomerActivity.class).setup().get();
        click(customer.findViewById(R.id.tv_hot_question));
        click(customer.findViewById(R.id.tv_pay_back));
        assertEquals(WebActivity.TAG_PAY_BACK, shadowOf(customer).getNextStartedActivity().getStringExtra(PageNavigator.EXTRA_TAG));
    }

    @Test
    public void shareWithoutWechatInstalledSendsNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Without WeChat installed, sharing starts no activity.
        com.dordanor.spot3d.engine.utils.WxShareUtils.shareWebpage(activity, "https://example.com/spot/1");
        assertTrue(shadowOf(activity).getNextStartedActivity() == null);
    }

    /** A backend whose newest version is the given one, serving an apk under download/. */
    private SpotBackend backendWithVersion(String version) throws Exception {
        File dir = Files.createTempDirectory("backend").toFile();
        // Read relative to the working directory, from the same data file the default backend
        // uses.
        String data = new String(Files.readAllBytes(new File("stubs/backend/data.json").toPath()), StandardCharsets.UTF_8);
        // Replaces every quoted "1.1.6" in the data with the given version, so "1.0.0" makes the
        // newest version equal the installed one.
        Files.write(new File(dir, "data.json").toPath(), data.replace("\"1.1.6\"", "\"" + version + "\"").getBytes(StandardCharsets.UTF_8));
        new File(dir, "download").mkdirs();
        // The apk keeps the 1.1.6 name whatever version is given: 4096 zero bytes, whose length
        // the install test checks.
        Files.write(new File(dir, "download/spot3d-1.1.6.apk").toPath(), new byte[4096]);
        // Stops the current backend first; callers assign the result to the field, so tearDown
        // stops the new one.
        backend.stop();
        SpotBackend b = new SpotBackend(new File(dir, "data.json"));
        NetworkClient.setBaseUrl(b.start(0));
        return b;
    }

    @Test
    public void updateIsOfferedOnlyForANewerVersionAndHandedToTheInstaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Built before the backend swap; only the base URL changes underneath it.
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        backend = backendWithVersion("1.0.0");
        click(activity.findViewById(R.id.tv_setting_update));
        waitUntil("backend reply", () -> toastText() != null);
        assertEquals(text(R.string.latest_version_toast), toastText());
        // With no newer version, only a toast appears and no dialog.
        assertTrue(ShadowDialog.getLatestDialog() == null);

        backend = backendWithVersion("1.1.6");
        click(activity.findViewById(R.id.tv_setting_update));
        waitUntil("backend reply", () -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        assertEquals(text(R.string.new_version_des), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.version)).getText().toString());

        // The installed app and the downloaded archive: same package, same signature.
        Signature sign = new Signature("0a0b0c");
        // Gives the installed package a signature that matches the downloaded archive, so the two
        // agree.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{sign};
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        archive.signatures = new Signature[]{sign};
        // The download location the test expects: a folder named after the app in external
        // storage, holding the package name plus ".apk".
        File apk = new File(Environment.getExternalStorageDirectory(), text(R.string.app_name) + "/" + app.getPackageName() + ".apk");
        // Registers archive info for that path, so reading the downloaded file's package finds the
        // same package and signature.
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), archive);
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");

        click(ShadowDialog.getLatestDialog().findViewById(R.id.download));
        // Peeks without consuming, so the install intent can still be taken on the next line.
        waitUntil("backend reply", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The apk is handed to the installer through the app's file provider, not as a raw file
        // path.
        assertEquals(app.getPackageName() + ".fileprovider", install.getData().getAuthority());
        // The saved file must have the full 4096 bytes the backend served.
        assertEquals(4096, apk.length());
    }

    /** Taps download in an update dialog for the url and waits until the dialog is gone. */
    private UpdateDialog download(String url) {
        // Only the download URL is set; that is all this helper needs from the config.
        ConfigData config = new ConfigData();
        config.setDownload_url(url);
        UpdateDialog dialog = new UpdateDialog(Robolectric.buildActivity(Activity.class).setup().get(), config);
        dialog.show();
        // Clears earlier toasts, so afterwards toastText is null unless this download showed one.
        ShadowToast.reset();
        click(dialog.findViewById(R.id.download));
        // The dialog closes whether the download succeeds or fails, so both paths end this wait.
        waitUntil("download over", () -> !dialog.isShowing());
        return dialog;
    }

    @Test
    public void updateDownloadThatFailsOrHasNoLengthClosesTheDialog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Storage permission is granted up front, so any failure below comes from the download
        // itself.
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        String url = serve(ex -> {
            // no Content-Length: the apk comes chunked
            ex.sendResponseHeaders(ex.getRequestURI().getPath().endsWith(".apk") ? 200 : 404, 0);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(new byte[4096]);
            }
        });
        // "none" gets a 404, which must end in the request-error toast.
        download(url + "none");
        assertEquals(text(R.string.label_error_request), toastText());

        UpdateDialog chunked = download(url + "spot3d.apk");
        // A chunked download has no total length, so the progress text stays empty, and success
        // shows no toast.
        assertEquals("", ((TextView) chunked.findViewById(R.id.progress_text)).getText().toString());
        assertEquals(null, toastText());

        File apk = new File(Environment.getExternalStorageDirectory(), text(R.string.app_name) + "/" + app.getPackageName() + ".apk");
        // mkdirs returns true only if it created the folder; a folder where the file should go
        // makes the write fail, which must show the error toast.
        assertTrue("a folder where the file goes: it cannot be written", apk.mkdirs());
        download(url + "spot3d.apk");
        assertEquals(text(R.string.label_error_request), toastText());
    }
}
