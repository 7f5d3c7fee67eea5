package com.dordanor.spot3d.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dordanor.spot3d.R;
import com.dordanor.spot3d.engine.utils.PrefsUtils;
import com.privitro.sdk.SdkIniter;
import com.re.co.ConfigSdk;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the screen tests share: waiting on the backend, and following started activities. */
public final class Screens {

    private Screens() {
    }

    /**
     * Static state that outlives a test's application: PrefsUtils keeps the first preferences it
     * saw, ButterKnife's click debouncing stays off when a test ends before its re-enable runs, and
     * the ad layer keeps the config and ads switch that it read last.
     */
    public static void freshStart() {
        // The javadoc above lists what each of these resets undoes; all four must run before the
        // first activity is built.
        ReflectionHelpers.setStaticField(SdkIniter.class, "dirty", true);
        ConfigSdk.INSTANCE.setUserConfigChanged(true);
        ReflectionHelpers.setStaticField(PrefsUtils.class, "prefs", null);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /** Runs the main looper, moving its clock on, until the condition holds (network replies come on other threads). */
    public static void waitUntil(String what, BooleanSupplier condition) {
        // The deadline is in wall time, while each round moves the looper clock on by 100 ms.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            // The condition is checked before each round, so a condition that already holds costs
            // no idling.
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /** A tap, then the main looper runs, so ButterKnife's click debouncing lets the next tap in. */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the last toast (ToastHelper shows its own view), or null. */
    public static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        // Null both when no toast was shown and when the toast has no custom view.
        return toast == null || toast.getView() == null ? null : ((TextView) toast.getView().findViewById(R.id.textView)).getText().toString();
    }

    /** The next activity the app started, or null. */
    public static Intent nextStarted() {
        // This takes the intent off the queue, so the next call returns the activity started after
        // it.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Creates, starts and resumes the activity the intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            // The intent must name its component; the cast is unchecked, so a wrong T fails only
            // where the caller uses the result.
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
