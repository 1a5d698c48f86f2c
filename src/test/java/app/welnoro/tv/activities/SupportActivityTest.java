/*
 * Tests SupportActivity's support-link flow with config_support.json served. A click on the button
 * starts SupportBrowserActivity with the link and a wait time. Results fed back through
 * receiveResult decide the outcome: a completed visit thanks the user and goes to MainActivity,
 * and an early close offers to reopen the link. A drawer visit after a recorded completed one must
 * open a fresh attempt.
 */
package app.welnoro.tv.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.welnoro.tv.AppHost;
import app.welnoro.tv.R;
import com.google.android.material.navigation.NavigationView;
import unnamed.RemoteConfigManager;

@RunWith(RobolectricTestRunner.class)
public class SupportActivityTest {
    private final AppHost host = new AppHost();

    @After
    public void stop() {
        host.stop();
    }

    /**
     * Shared start: serves the support config, opens the activity, idles the main looper so it
     * settles, then clicks. The returned activity has the browser intent queued.
     */
    private Activity openAndClick() throws Exception {
        host.network(true).serve("config_support.json").behindGate();
        Activity support = host.start(new Intent(host.app, SupportActivity.class));
        shadowOf(Looper.getMainLooper()).idle();
        support.findViewById(R.id.btnClickHere).performClick();
        return support;
    }

    @Test
    public void withoutAnAdTheConfiguredLinkOpensAndACompletedVisitThanksAndGoesHome() throws Exception {
        Activity support = openAndClick();
        // The shown wait matches the 5 seconds passed on to the browser.
        assertTrue(AppHost.texts(support).contains("Stay on the page for 5 seconds \u2665\ufe0f"));
        Intent browser = shadowOf(support).getNextStartedActivity();
        assertEquals(SupportBrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals(host.server.baseUrl + "/message.html", browser.getStringExtra("url"));
        // wait_seconds is a long extra; the default of 0 would fail this check if the extra were
        // missing.
        assertEquals(5L, browser.getLongExtra("wait_seconds", 0));
        // RESULT_OK with support_completed leads to the thanks toast, a MainActivity start and
        // finishing.
        shadowOf(support).receiveResult(browser, Activity.RESULT_OK, new Intent().putExtra("support_completed", true));
        assertEquals("Thank you for your support! \u2665", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(support).getNextStartedActivity().getComponent().getClassName());
        assertTrue(support.isFinishing());
    }

    @Test
    public void anEarlyCloseOffersToReopenTheLink() throws Exception {
        Activity support = openAndClick();
        Intent browser = shadowOf(support).getNextStartedActivity();
        // A canceled result with support_closed_early keeps the activity and shows the reopen
        // dialog.
        shadowOf(support).receiveResult(browser, Activity.RESULT_CANCELED, new Intent().putExtra("support_closed_early", true));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(support.isFinishing());
        // Reopen closes the dialog and starts the browser activity again.
        dialog.findViewById(R.id.btnReOpenAds).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(SupportBrowserActivity.class.getName(), shadowOf(support).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theDrawersSupportIsANewAttemptAfterACompletedOne() throws Exception {
        host.network(true).serve("config_support.json").behindGate().launch();
        MainActivity main = (MainActivity) host.runUntil(MainActivity.class, 8000);
        // Records a completed attempt, so the drawer entry below is the second visit.
        RemoteConfigManager.getInstance(main).startupSync.recordSupportAdClick(); // as a completed visit leaves it
        ((NavigationView) main.findViewById(R.id.navigationView)).getMenu().performIdentifierAction(R.id.nav_support, 0);
        // Waits up to 3 s for the SupportActivity started from the drawer.
        Activity support = host.runUntil(SupportActivity.class, 3000);
        host.run(300);
        assertFalse(support.isFinishing());
        // The full text list is the failure message.
        assertTrue(AppHost.texts(support).toString(), AppHost.texts(support).contains("Stay on the page for 5 seconds \u2665\ufe0f"));
    }
}
