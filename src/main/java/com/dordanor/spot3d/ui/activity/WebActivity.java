/*
 * The intent selects one of two modes. A tag loads a bundled HTML document titled by docTitle;
 * otherwise the URL and title extras load a remote page. The interceptor script is read in
 * initView and injected by the WebViewClient whenever a page finishes. For a trial, a delayed
 * trialOver on the handler acts as the timer, EventBus is switched on to receive event 110, and
 * onDestroy cancels the timer before destroying the WebView.
 */
package com.dordanor.spot3d.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.dordanor.spot3d.R;
import com.dordanor.spot3d.core.Event;
import com.dordanor.spot3d.engine.utils.PageNavigator;
import com.dordanor.spot3d.ui.base.BaseActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows a web page (street view, VR) with its title, running the page's interceptor script once it
 * has loaded, or one of the app's own documents by tag (shipped in assets/docs). A trial visit
 * (extra PageNavigator.EXTRA_TRIAL) lasts TRIAL_MILLIS, then the video screen comes up; if the
 * user leaves that (or recharge) without paying, event 110 closes this page.
 */
public class WebActivity extends BaseActivity {

    public static final String TAG_USER_AGREEMENT = "user_agreement";
    public static final String TAG_PRIVACY_POLICY = "privacy_policy";
    public static final String TAG_PAY_BACK = "pay_back";
    public static final String TAG_DESTROY_XIEYI = "destroy_xieyi";

    /**
     * 30 * 1000 ms gives 30 seconds of trial before the video screen appears.
     */
    static final long TRIAL_MILLIS = 30 * 1000L;

    WebView webView;
    /**
     * Runs trialOver on the main thread; onDestroy uses this same handler to cancel it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable trialOver = () -> CallBackVideoActivity.launch(this, true);

    @Override
    public int getLayoutResId() {
        return R.layout.activity_web;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        webView = findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        // JavaScript must be on for remote pages and for evaluateJavascript to run the interceptor
        // script.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        String js = getIntent().getStringExtra(PageNavigator.EXTRA_JS);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // This fires on every page that finishes in this view, so the script runs again
                // after each navigation, not only on the first page.
                if (!TextUtils.isEmpty(js)) {
                    view.evaluateJavascript(js, null);
                }
            }
        });
    }

    @Override
    public void initData() {
        String tag = getIntent().getStringExtra(PageNavigator.EXTRA_TAG);
        // A tag takes priority over a URL, and document pages never start a trial, because the
        // method returns here.
        if (tag != null) {
            toolBarTitle.setText(docTitle(tag));
            // The tag is the file name: privacy_policy loads docs/privacy_policy.html.
            webView.loadUrl("file:///android_asset/docs/" + tag + ".html");
            return;
        }
        toolBarTitle.setText(getIntent().getStringExtra(PageNavigator.EXTRA_TITLE));
        webView.loadUrl(getIntent().getStringExtra(PageNavigator.EXTRA_URL));
        if (getIntent().getBooleanExtra(PageNavigator.EXTRA_TRIAL, false)) {
            // Only trial pages listen for events, so only they react to event 110.
            isNeedEventBus = true;
            handler.postDelayed(trialOver, TRIAL_MILLIS);
        }
    }

    /**
     * Unknown tags, and TAG_USER_AGREEMENT itself, fall through to the agreement title.
     */
    private int docTitle(String tag) {
        switch (tag) {
            case TAG_PRIVACY_POLICY:
                return R.string.privacy_policy_title;
            case TAG_PAY_BACK:
                return R.string.pay_back;
            case TAG_DESTROY_XIEYI:
                return R.string.destroy_notice_title;
            default:
                return R.string.user_agreement_title;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event event) {
        if (event.getCode() == 110) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Removing the pending callback keeps the video screen from opening after this page is
        // gone.
        handler.removeCallbacks(trialOver);
        webView.destroy();
        super.onDestroy();
    }
}
