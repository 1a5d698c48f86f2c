/*
 * Shows one web page taken from the launching intent's "url" extra, with an optional support-ad
 * mode in which the user is asked to stay on the page for a number of seconds. onCreate installs
 * the toolbar, configures the WebView and its clients, loads the URL and, in support-ad mode,
 * works out waitMillis and starts the countdown. The countdown is cancelled in onPause and started
 * again in onResume through startCountdown, which uses stayTimer to avoid a second timer. Links
 * that are not web links go through handleExternalUrl, popup WebViews are torn down by
 * releaseWebView, and both closeEarly and onDestroy report an unfinished support stay to the
 * caller.
 */
package app.welnoro.tv.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.welnoro.tv.R;

import unnamed.ActivityRunnable;
import unnamed.BackPressHandler;
import unnamed.BaseActivity;
import unnamed.BridgeWebViewClient;
import unnamed.CallbackAdapter;
import unnamed.CloseCountdownTimer;
import unnamed.MiscHelpers;
import unnamed.WebActivityChromeClient;
import unnamed.WebActivityClickListener;

public class WebActivity extends BaseActivity {

    /**
     * Used as the result code in setResult, where 0 equals Activity.RESULT_CANCELED, and as the
     * mode argument of BridgeWebViewClient.
     */
    public static final int ZERO_CODE = 0;
    public WebView webView;
    /**
     * Cleared by releaseWebView only when the released view is this same instance, so the field
     * never keeps a popup that was destroyed there.
     */
    public WebView popupWebView;
    public SwipeRefreshLayout swipeRefresh;
    public TextView closingPill;
    /**
     * Read from the "is_support_ad" extra; it switches on the countdown, the closing pill and the
     * rule that other apps are never launched.
     */
    public boolean isSupportAd;
    /**
     * Set by closeEarly so that onDestroy does not write the early-close result a second time.
     */
    public boolean closedEarly;
    /**
     * Once true, startCountdown, onPause, closeEarly and onDestroy all stop treating the page as
     * an unfinished support stay.
     */
    public boolean supportDone;
    /**
     * Non-null only while a countdown is running; it is set back to null on every cancel so
     * startCountdown can create a fresh timer.
     */
    public CountDownTimer stayTimer;
    /**
     * Seconds times 1000, at least 1000 in support-ad mode; it stays 0 otherwise, which keeps
     * startCountdown from starting a timer.
     */
    public long waitMillis;

    /**
     * Accepts an extra stored as any Number or as a String: Integer 15 gives 15 and " 20 " gives
     * 20 after trimming, while "abc", a missing key or missing extras all give 0, which callers
     * treat as unset.
     */
    public static long parseLongExtra(Intent intent, String key) {
        Object value = intent.getExtras() == null ? null : intent.getExtras().get(key);
        if (value instanceof Number) return ((Number) value).longValue();
        if (value instanceof String) {
            try {
                return Long.parseLong(((String) value).trim());
            } catch (Exception ignored) {
                return 0;
            }
        }
        return 0;
    }

    public static boolean openUrlInWebView(
            WebActivity activity,
            WebView rootWebView,
            WebView popup,
            String url
    ) {
        // Sends a popup's target into the root WebView instead of the popup. A blank URL or
        // about:blank returns false and leaves the popup alone; http and https load directly and
        // other schemes go through handleExternalUrl. The popup is released on both the normal and
        // the exception path, and true is returned whenever a usable URL was seen.
        try {
            if (url == null
                    || url.trim().isEmpty()
                    || "about:blank".equalsIgnoreCase(url.trim())) {
                return false;
            }
            String clean = url.trim();
            if (clean.startsWith("http://")
                    || clean.startsWith("https://")) {
                rootWebView.loadUrl(clean);
            } else {
                activity.handleExternalUrl(rootWebView, clean);
            }
            activity.releaseWebView(popup);
        } catch (Exception ignored) {
            activity.releaseWebView(popup);
        }
        return true;
    }

    public static String extractFallbackUrl(String url) {
        try {
            if (url.startsWith("intent://")) {
                String fb =
                        Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                                .getStringExtra("browser_fallback_url");
                if (fb != null
                        && (fb.startsWith("http://")
                        || fb.startsWith("https://"))) {
                    return fb.trim();
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    public final void closeEarly() {
        // An unfinished support stay is flagged and reported as a cancelled result carrying
        // support_closed_early before finishing; in any other case the activity just finishes.
        if (isSupportAd && !supportDone) {
            closedEarly = true;
            Intent res = new Intent();
            res.putExtra("support_closed_early", true);
            setResult(ZERO_CODE, res);
        }
        finish();
    }

    public final boolean handleExternalUrl(WebView currentView, String url) {
        // Returns false only for http or https URLs, so the caller lets the WebView load them;
        // blank URLs and every other scheme are consumed with true.
        if (url == null || url.trim().isEmpty()) return true;
        String clean = url.trim();
        if (clean.startsWith("http://") || clean.startsWith("https://"))
            return false;

        // Outside support-ad mode the link is handed to another app; in support-ad mode only an
        // intent fallback page may be loaded into the current view.
        if (!isSupportAd) {
            try {
                Intent intent;
                if (clean.startsWith("intent://")) {
                    intent = Intent.parseUri(clean, Intent.URI_INTENT_SCHEME);
                    // Component, selector and flags are cleared and the action forced to a
                    // browsable VIEW, so the page can only ask for a generic view of its data; the
                    // fallback extra is removed before launch.
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    intent.setFlags(0);
                    intent.removeExtra("browser_fallback_url");
                } else {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(clean));
                }
                startActivity(intent);
            } catch (Exception ignored) {
                // When parsing fails or no app accepts the intent, the fallback page, if there is
                // one, opens in the WebView instead.
                String fb = extractFallbackUrl(clean);
                if (!fb.isEmpty()) currentView.loadUrl(fb);
            }
            return true;
        }

        String fallback = extractFallbackUrl(clean);
        if (!fallback.isEmpty()) currentView.loadUrl(fallback);
        return true;
    }

    public final void startCountdown() {
        // Starts a timer only in an unfinished support stay with a positive wait and no timer
        // already running; since onResume calls this as well, the null check keeps pause and
        // resume cycles from stacking timers.
        if (isSupportAd && !supportDone && waitMillis > 0 && stayTimer == null)
            stayTimer = new CloseCountdownTimer(this, waitMillis).start();
    }

    /**
     * Main-thread handler; cleanupTask is removed from it on every releaseWebView call.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public final ActivityRunnable cleanupTask = new ActivityRunnable(this, 2);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When redirectToSplash returns false, setup stops here before any layout is set.
        if (!MiscHelpers.ensureVerified(this)) return;
        setContentView(R.layout.activity_web);

        Toolbar toolbar = findViewById(R.id.toolbarBinding);
        if (toolbar != null) {
            // Install the toolbar as the support action bar
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayShowTitleEnabled(false);
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            }
            // The toolbar keeps no navigation icon or handler; back presses go through the
            // dispatcher callback and closing goes through the close button.
            toolbar.setNavigationIcon(null);
            toolbar.setNavigationOnClickListener(null);
        }

        Intent intent = getIntent();
        isSupportAd = intent.getBooleanExtra("is_support_ad", false);

        TextView tvTitle = findViewById(R.id.toolbar_title);
        TextView pill = findViewById(R.id.browser_closing_pill);
        ProgressBar progressBar = findViewById(R.id.browser_progress);
        ImageButton reloadBtn = findViewById(R.id.browser_reload);
        ImageButton btnShare = findViewById(R.id.browser_share);
        ImageButton btnClose = findViewById(R.id.browser_close);
        swipeRefresh = findViewById(R.id.refresh_layout);
        webView = findViewById(R.id.web_view);

        // Without a web_view in the layout, a bare WebView becomes the whole content, so the setup
        // below can always rely on webView being non-null.
        if (webView == null) {
            webView = new WebView(this);
            setContentView(webView);
        }

        getOnBackPressedDispatcher().addCallback(this, new BackPressHandler(this, 4));

        if (reloadBtn != null)
            reloadBtn.setOnClickListener(
                    new WebActivityClickListener(this, 0));
        if (btnShare != null)
            btnShare.setOnClickListener(
                    new WebActivityClickListener(this, 1));
        if (btnClose != null)
            btnClose.setOnClickListener(
                    new WebActivityClickListener(this, 2));
        if (pill != null) {
            // In support-ad mode the closing pill is shown in place of the title.
            pill.setVisibility(isSupportAd ? View.VISIBLE : View.GONE);
        }
        if (tvTitle != null) {
            tvTitle.setVisibility(!isSupportAd ? View.VISIBLE : View.GONE);
        }

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(
                true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(true);
        webSettings.setAllowContentAccess(true);
        // File access is off while content access stays on.
        webSettings.setAllowFileAccess(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // A fixed mobile Chrome user agent is sent instead of the WebView default.
        webSettings.setUserAgentString(
                "Mozilla/5.0 (Linux; Android 10; Pixel 3 XL) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/122.0.0.0 Mobile Safari/537.36");
        // Compatibility mode lets some insecure subresources load on HTTPS pages.
        webSettings.setMixedContentMode(
                WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        if (swipeRefresh != null)
            swipeRefresh.setOnRefreshListener(
                    new CallbackAdapter(18, this));
        webView.setWebChromeClient(
                new WebActivityChromeClient(this, progressBar, tvTitle));
        webView.setWebViewClient(new BridgeWebViewClient(ZERO_CODE, this));

        String title = intent.getStringExtra("title");
        if (title != null && tvTitle != null) tvTitle.setText(title);
        String url = intent.getStringExtra("url");
        // The literal text "null" counts as missing, just like a null or blank value.
        if (url == null || url.trim().isEmpty() || url.equalsIgnoreCase("null")) {
            Toast.makeText(this, "Link not configured.", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        webView.loadUrl(url);

        if (isSupportAd) {
            closingPill = pill;
            // The wait comes from "wait_seconds", then "seconds", then a default of 1:
            // wait_seconds "0" with seconds 15 gives 15000 ms, and neither extra gives 1000 ms.
            long seconds =
                    parseLongExtra(intent, "wait_seconds");
            if (seconds <= 0)
                seconds =
                        parseLongExtra(intent, "seconds");
            if (seconds <= 0) seconds = 1;
            seconds = Math.max(1, seconds);
            waitMillis = seconds * 1000L;
            Toast.makeText(
                            this,
                            "Stay on page for " + seconds + " seconds...", Toast.LENGTH_LONG)
                    .show();
            // First start: stayTimer is still null and waitMillis is positive here, so a timer
            // starts.
            startCountdown();
        }
    }

    @Override
    public final void onDestroy() {
        // The timer is cancelled first so no tick or finish callback runs during teardown.
        if (stayTimer != null) {
            stayTimer.cancel();
            stayTimer = null;
        }
        releaseWebView(popupWebView);
        if (webView != null) {
            // The WebView is detached from its parent before being stopped and destroyed.
            if (webView.getParent() instanceof ViewGroup)
                ((ViewGroup) webView.getParent()).removeView(webView);
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
        // An unfinished stay that did not pass through closeEarly still reports
        // support_closed_early, which covers finishes that bypass the close button.
        if (isSupportAd && !supportDone && !closedEarly) {
            Intent res = new Intent();
            res.putExtra("support_closed_early", true);
            setResult(ZERO_CODE, res);
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Leaving the page drops the running timer, and onResume then starts a new one through
        // startCountdown.
        if (isSupportAd && !supportDone && stayTimer != null) {
            stayTimer.cancel();
            stayTimer = null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        startCountdown();
    }

    public final void releaseWebView(WebView popup) {
        // Any pending cleanupTask is cancelled even when popup is null, and runtime errors while
        // destroying a half-dead view are swallowed so teardown cannot crash.
        handler.removeCallbacks(cleanupTask);
        if (popup == null) return;
        if (popupWebView == popup) popupWebView = null;
        try {
            popup.setWebChromeClient(null);
            popup.setWebViewClient(null);
            popup.stopLoading();
            popup.destroy();
        } catch (RuntimeException ignored) {
        }
    }

}
