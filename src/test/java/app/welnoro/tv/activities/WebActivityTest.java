/*
 * Robolectric tests for WebActivity, which is started through the shared AppHost with a page URL
 * served by the host's local server. The first test checks three things: the page loads under its
 * title, a link with a non-web scheme is passed out as a view intent, and a popup window's first
 * navigation moves back into the main view. The second test checks the support stay: its countdown
 * holds while the activity is paused, and the result tells a finished stay from an early close.
 * The third test shows that a URL extra of "null" is refused.
 */
package app.welnoro.tv.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.welnoro.tv.AppHost;
import app.welnoro.tv.R;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    /**
     * One host per test instance; stop() after each test shuts its server and any started
     * activities down, so no test sees another's state.
     */
    private final AppHost host = new AppHost();

    @After
    public void stop() {
        host.stop();
    }

    private WebActivity open(boolean supportAd) throws Exception {
        // The server and gate are set up only on the first call, so the second open() in the
        // support test reuses the running server instead of starting another.
        if (host.server == null) host.network(true).serve("config.json").behindGate();
        Intent intent = new Intent(host.app, WebActivity.class).putExtra("url", host.server.baseUrl + "/message.html")
                .putExtra("title", "Message");
        // Support mode asks for a 3-second stay, which the countdown assertions below rely on: 1 s
        // in, the pill reads 2 s.
        if (supportAd) intent.putExtra("is_support_ad", true).putExtra("wait_seconds", 3L);
        return (WebActivity) host.start(intent);
    }

    private static void idle(long millis) {
        // Advances the main looper's virtual clock, which runs the activity's posted countdown
        // ticks without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void thePageOpensWithItsToolbarHandsOtherLinksOutAndTearsDownPopups() throws Exception {
        WebActivity web = open(false);
        assertEquals(host.server.baseUrl + "/message.html", shadowOf(web.webView).getLastLoadedUrl());
        assertTrue(AppHost.texts(web).contains("Message"));
        assertEquals(View.GONE, web.findViewById(R.id.browser_closing_pill).getVisibility());

        assertTrue(shadowOf(web.webView).getWebViewClient().shouldOverrideUrlLoading(web.webView, "market://details?id=x"));
        Intent out = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("market://details?id=x", out.getDataString());

        // onCreateWindow needs a message whose obj is a WebViewTransport to hand the new view back
        // through; a true return means the popup was created and kept in popupWebView.
        Message msg = Message.obtain(new Handler(Looper.getMainLooper()));
        msg.obj = web.webView.new WebViewTransport();
        assertTrue(shadowOf(web.webView).getWebChromeClient().onCreateWindow(web.webView, false, true, msg));
        WebView popup = web.popupWebView;
        // The popup's first navigation is taken over: the URL loads in the main web view and the
        // popup is dropped, so popupWebView becomes null.
        shadowOf(popup).getWebViewClient().shouldOverrideUrlLoading(popup, host.server.baseUrl + "/update.html");
        assertNull(web.popupWebView);
        assertEquals(host.server.baseUrl + "/update.html", shadowOf(web.webView).getLastLoadedUrl());
    }

    @Test
    public void theSupportStayCountsDownPausesWithTheActivityAndAnEarlyCloseIsReported() throws Exception {
        WebActivity web = open(true);
        ActivityController<? extends Activity> controller = host.started.get(0);
        assertEquals("Stay on page for 3 seconds...", ShadowToast.getTextOfLatestToast());
        idle(1000);
        assertEquals("Closing in 2s", web.closingPill.getText().toString());
        // Pausing for 5 s must not use up the remaining 2 s of the stay; the activity is still
        // open afterwards.
        controller.pause();
        idle(5000);
        assertFalse(web.isFinishing());
        controller.resume();
        // After resume, 2.5 s covers the 2 s left (3 s total minus the 1 s before the pause), so
        // the activity finishes with RESULT_OK and support_completed.
        idle(2500);
        assertTrue(web.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
        assertTrue(shadowOf(web).getResultIntent().getBooleanExtra("support_completed", false));

        WebActivity early = open(true);
        idle(1000);
        // Closing after 1 of 3 seconds counts as leaving early: the result is RESULT_CANCELED with
        // support_closed_early.
        early.findViewById(R.id.browser_close).performClick();
        assertTrue(early.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(early).getResultCode());
        assertTrue(shadowOf(early).getResultIntent().getBooleanExtra("support_closed_early", false));
    }

    @Test
    public void aMissingLinkIsReportedAndTheScreenCloses() throws Exception {
        host.network(true).serve("config.json").behindGate();
        // The literal text "null" counts as no link: the activity shows a toast and finishes at
        // once.
        Activity web = host.start(new Intent(host.app, WebActivity.class).putExtra("url", "null"));
        assertEquals("Link not configured.", ShadowToast.getTextOfLatestToast());
        assertTrue(web.isFinishing());
    }
}
