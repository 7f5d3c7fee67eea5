/*
 * Walks the app from its launcher activity through the splash and agreement dialog, the guide
 * pages, the main tabs, recharge, settings with its update dialog, and the customer pages, saving
 * a numbered PNG of each screen it reaches. Each step takes the activity the previous screen
 * started (Screens.nextStarted) and builds it with Screens.open, so the steps only work in this
 * order. Screens.freshStart resets static state first, and one SpotBackend serves the whole walk
 * and is stopped in finally.
 */
package com.dordanor.spot3d.ui;

import static com.dordanor.spot3d.ui.Screens.nextStarted;
import static com.dordanor.spot3d.ui.Screens.open;
import static com.dordanor.spot3d.ui.Screens.tap;
import static com.dordanor.spot3d.ui.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.dordanor.spot3d.R;
import com.dordanor.spot3d.network.NetworkClient;
import com.dordanor.spot3d.ui.components.UpdateDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import backend.SpotBackend;

/**
 * The app from its launcher, as a user goes through it, with the backend stand-in running: a PNG
 * of each screen reached goes to target/tour/. Not in the normal test run (its name does not end in
 * Test): `mvn -B -o test -Dtest=LaunchTour` (README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTour {

    /**
     * Relative to the working directory, so the pictures land under the build's target folder.
     */
    private final File dir = new File("target/tour");
    /**
     * Counts shots across the walk and numbers the file names.
     */
    private int shots;

    private void shot(String name, View view) throws IOException {
        // The bitmap takes the view's laid-out size; a view that was never laid out has width or
        // height 0, and createBitmap throws on that.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The first shot becomes "01-splash.png"; two digits keep files in walk order for up to 99
        // shots.
        File file = new File(dir, String.format("%02d-%s.png", ++shots, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("tour: " + file);
    }

    private void shot(String name, Activity activity) throws IOException {
        // The decor view covers the whole window, including the status and title areas, not just
        // the content.
        shot(name, activity.getWindow().getDecorView());
    }

    private void shot(String name, Dialog dialog) throws IOException {
        shot(name, dialog.getWindow().getDecorView());
    }

    /** Lets replies from the backend arrive and the main looper run for a second. */
    private static void settle() {
        // The condition stays false for one second of wall time, so waitUntil keeps idling.
        // Because each pass moves the looper clock 100 ms, the looper's time advances well past
        // one second.
        long end = System.currentTimeMillis() + 1000;
        waitUntil("settle", () -> System.currentTimeMillis() > end);
    }

    @Test
    public void tour() throws Exception {
        // Runs before any app code, so the splash does not read config or preferences left by an
        // earlier test.
        Screens.freshStart();
        dir.mkdirs();
        SpotBackend backend = new SpotBackend();
        // Started before the launcher activity so the splash's first requests already reach it.
        NetworkClient.setBaseUrl(backend.start(0));
        try {
            // The launcher activity is resolved from the manifest through the package manager, not
            // named in the test.
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
            launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
            // setup() creates, starts and resumes the activity, and the splash opens its agreement
            // dialog in doing so.
            Activity splash = Robolectric.buildActivity(Activity.class.getClassLoader()
                    .loadClass(info.activityInfo.name).asSubclass(Activity.class), launcher).setup().get();
            shot("splash", splash);
            Dialog agreement = ShadowDialog.getLatestDialog();
            shot("agreement", agreement);
            agreement.findViewById(R.id.user_agree).performClick();
            // One second of looper time after agreeing lets the ad screen appear before it is
            // shot.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            shot("splash-ad", splash);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // the ad's countdown

            // The guide is what the splash started once the countdown ran out.
            Activity guide = open(nextStarted());
            ViewPager2 pager = guide.findViewById(R.id.view_pager2);
            for (int page = 0; page < 4; page++) {
                // false jumps straight to the page without scroll animation, so each shot shows a
                // settled page.
                pager.setCurrentItem(page, false);
                settle();
                shot("guide-" + (page + 1), guide);
            }
            tap(guide.findViewById(R.id.tv_launch_now));

            Activity main = open(nextStarted());
            Intent request = nextStarted(); // its permission request, which the user allows
            // Robolectric records a permission request as a started intent whose extra lists the
            // permissions asked for.
            String[] asked = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
            // An int array filled with zeros means every permission was granted, since
            // PERMISSION_GRANTED is 0.
            main.onRequestPermissionsResult(0, asked, new int[asked.length]);
            // The main container only appears once the map config has come back from the backend.
            waitUntil("map config", () -> main.findViewById(R.id.main_container) != null);
            settle();
            shot("main-map", main);
            tap(main.findViewById(R.id.vr));
            settle();
            shot("main-vr", main);
            tap(main.findViewById(R.id.ll_mine));
            settle();
            shot("main-mine", main);

            // The Mine fragment is found by its tag "mine" and its view is searched, because the
            // unlock button sits in the fragment.
            tap(((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("mine").getView()
                    .findViewById(R.id.tv_vip_unlock));
            Intent toRecharge = nextStarted();
            assertEquals("my_vip", toRecharge.getStringExtra("source"));
            Activity recharge = open(toRecharge);
            // The products area becomes visible only after the product list arrives.
            waitUntil("products", () -> recharge.findViewById(R.id.ll_content_layout).getVisibility() == View.VISIBLE);
            shot("recharge", recharge);
            // Leaving recharge brings up a retain dialog, which is shot after settling.
            recharge.onBackPressed();
            settle();
            shot("recharge-retain", ShadowDialog.getLatestDialog());

            // Looked up again, because the Mine view is needed after returning from recharge.
            View mine = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("mine").getView();
            tap(mine.findViewById(R.id.rl_setting));
            Activity settings = open(nextStarted());
            shot("settings", settings);
            tap(settings.findViewById(R.id.tv_setting_update));
            // The update dialog only opens after the version check's reply, so the test waits for
            // its type.
            waitUntil("update check", () -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
            settle();
            shot("update", ShadowDialog.getLatestDialog());

            tap(mine.findViewById(R.id.ll_customer));
            Activity customer = open(nextStarted());
            shot("customer", customer);
            tap(customer.findViewById(R.id.tv_hot_question));
            shot("feedback", open(nextStarted()));
        } finally {
            // In finally so the port is released even if a step above fails.
            backend.stop();
        }
    }
}
