/*
 * Opens WebActivity from the intents PageNavigator starts, the way the app's lists and settings
 * screens do, and checks what its WebView is told to load and run. The trial page evaluates its
 * script when the page finishes. After TRIAL_MILLIS of idle time it starts CallBackVideoActivity
 * with formtry set, and closing that video finishes the web page. A tagged page loads a document
 * from the app's assets, with a title from resources.
 */
package com.dordanor.spot3d.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dordanor.spot3d.R;
import com.dordanor.spot3d.engine.utils.PageNavigator;
import com.dordanor.spot3d.ui.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.time.Duration;

/** WebActivity as the lists and the settings screens open it. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    /**
     * The application both to start intents from and to read the next started one.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        Screens.freshStart();
        app = RuntimeEnvironment.getApplication();
    }

    private WebActivity open() {
        // Builds WebActivity from the intent the latest PageNavigator call started; calling it
        // without one first gives no intent.
        return Robolectric.buildActivity(WebActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @Test
    public void trialPageEndsInTheVideoScreen() {
        String url = "http://127.0.0.1:1/www/vr.html?id=101";
        // The script given here is evaluated after the page finishes loading, as the asserts below
        // check.
        PageNavigator.openWebPage(app, url, "VR", "document.title='x';", true, true);
        WebActivity web = open();
        assertEquals(url, shadowOf(web.webView).getLastLoadedUrl());
        // Robolectric's WebView does not load pages, so the finish callback is called by hand to
        // make the script run.
        shadowOf(web.webView).getWebViewClient().onPageFinished(web.webView, url);
        assertEquals("document.title='x';", shadowOf(web.webView).getLastEvaluatedJavascript());

        // Idling for exactly TRIAL_MILLIS ends the trial; the video it starts is marked with
        // formtry.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(WebActivity.TRIAL_MILLIS));
        Intent video = shadowOf(web).getNextStartedActivity();
        assertEquals(CallBackVideoActivity.class.getName(), video.getComponent().getClassName());
        assertTrue(video.getBooleanExtra("formtry", false));

        // Leaving the video without paying closes the trial page.
        assertFalse(web.isFinishing());
        CallBackVideoActivity screen = Robolectric.buildActivity(CallBackVideoActivity.class, video).setup().get();
        // Closing the video without paying is what finishes the trial page behind it.
        screen.findViewById(R.id.iv_splash_video_close).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void ownDocumentShipsWithTheApp() throws Exception {
        PageNavigator.openWebWithTag(app, WebActivity.TAG_PAY_BACK);
        WebActivity web = open();
        assertEquals("file:///android_asset/docs/pay_back.html", shadowOf(web.webView).getLastLoadedUrl());
        assertEquals(app.getString(R.string.pay_back), web.toolBarTitle.getText().toString());
        // Reading one byte shows the asset exists and is not empty.
        try (InputStream page = web.getAssets().open("docs/pay_back.html")) {
            assertTrue(page.read() > 0);
        }
    }
}
