/*
 * Tests SupportBrowserActivity. It opens the link as an ACTION_VIEW in a Custom Tabs browser
 * package and reports success only when the user comes back after the wait. The visit helper
 * leaves the activity, moves the looper clock by the time away and returns, so one short visit and
 * one long one cover both results.
 */
package app.welnoro.tv.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.welnoro.tv.AppHost;

@RunWith(RobolectricTestRunner.class)
public class SupportBrowserActivityTest {
    private final AppHost host = new AppHost();

    @After
    public void stop() {
        host.stop();
    }

    /** Opens the support link with a 5 s wait, leaves for the browser and comes back after millis. */
    private Activity visit(long millis) {
        // wait_seconds is 5, so 2000 ms counts as early and 6000 ms as done.
        Intent intent = new Intent(host.app, SupportBrowserActivity.class)
                .putExtra("url", host.server.baseUrl + "/message.html").putExtra("wait_seconds", 5L);
        Activity browser = host.start(intent);
        ActivityController<? extends Activity> controller = host.started.get(host.started.size() - 1);
        // Pause and stop act as leaving for the browser; idleFor moves the clock by millis before
        // restart and resume bring the user back.
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        controller.restart().resume();
        return browser;
    }

    @Test
    public void theLinkOpensInACustomTabAndCountsOnlyAfterTheWait() throws Exception {
        host.network(true).serve("config_support.json").behindGate();
        // A service answering the Custom Tabs action makes its package a resolvable tabs provider,
        // so the opened intent is pinned to that package.
        ComponentName tabs = new ComponentName("com.example.browser", "com.example.browser.TabsService");
        shadowOf(host.app.getPackageManager()).addServiceIfNotPresent(tabs);
        shadowOf(host.app.getPackageManager()).addIntentFilterForService(tabs,
                new IntentFilter("android.support.customtabs.action.CustomTabsService"));

        Activity early = visit(2000);
        Intent opened = shadowOf(early).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(host.server.baseUrl + "/message.html", opened.getDataString());
        assertEquals("com.example.browser", opened.getPackage());
        // 2 s is under the 5 s wait, so the activity finishes with RESULT_CANCELED and the
        // early-close flag.
        assertTrue(early.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(early).getResultCode());
        assertTrue(shadowOf(early).getResultIntent().getBooleanExtra("support_closed_early", false));

        Activity done = visit(6000);
        // Started intents come back latest first: the return to SupportActivity, then the browser
        // view.
        Intent back = shadowOf(done).getNextStartedActivity(); // latest first: one return, then the browser
        assertEquals(SupportActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(back.getBooleanExtra("app.welnoro.tv.extra.SUPPORT_COMPLETED", false));
        assertEquals(Intent.ACTION_VIEW, shadowOf(done).getNextStartedActivity().getAction());
        // Exactly two activities were started, and the result is RESULT_OK with only the completed
        // flag.
        assertNull(shadowOf(done).getNextStartedActivity());
        assertEquals(Activity.RESULT_OK, shadowOf(done).getResultCode());
        assertTrue(shadowOf(done).getResultIntent().getBooleanExtra("support_completed", false));
        assertFalse(shadowOf(done).getResultIntent().hasExtra("support_closed_early"));
    }
}
