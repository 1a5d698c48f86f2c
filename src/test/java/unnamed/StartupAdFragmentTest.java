/*
 * Robolectric tests that start the app through AppHost, serving config_ads.json, and wait for the
 * phone or TV home activity. They then check the startup ad fragment found under the tag
 * "startup_ad". Its skip button stays disabled while its countdown runs. Afterwards it closes the
 * ad, and no ad appears on a second home screen.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.UiModeManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.welnoro.tv.AppHost;
import app.welnoro.tv.activities.MainActivity;
import app.welnoro.tv.activities.TvActivity;

@RunWith(RobolectricTestRunner.class)
public class StartupAdFragmentTest {
    private final AppHost host = new AppHost();

    @After
    public void stop() {
        host.stop();
    }

    /**
     * Returns null once the fragment is removed, which the tests assert to prove the ad closed.
     */
    private StartupAdFragment startupAd(FragmentActivity home) {
        return (StartupAdFragment) home.getSupportFragmentManager().findFragmentByTag("startup_ad");
    }

    @Test
    public void theStartupAdShowsOnceAndClosesWhenItsCountdownHasRun() throws Exception {
        host.network(true).serve("config_ads.json").behindGate().launch();
        FragmentActivity main = (FragmentActivity) host.runUntil(MainActivity.class, 8000);
        StartupAdFragment ad = startupAd(main);
        TextView skip = ad.skipButton;
        assertFalse(skip.isEnabled());
        assertTrue(skip.getText().toString().startsWith("Skip in "));
        // Back during the countdown must leave the ad added.
        main.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(ad.isAdded());
        // Idling one second past SKIP_SECONDS makes sure the countdown has ended before the button
        // is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(StartupAdFragment.SKIP_SECONDS + 1));
        assertTrue(skip.isEnabled());
        assertEquals("Skip", skip.getText().toString());
        skip.performClick();
        // Runs the queued removal before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(startupAd(main));
        // Offered once per process: a second home screen shows no ad.
        FragmentActivity again = (FragmentActivity) host.start(new Intent(host.app, MainActivity.class));
        assertNull(startupAd(again));
    }

    @Test
    public void onTheTvHomeBackClosesTheStartupAdOnceItsCountdownHasRun() throws Exception {
        // Both the resource qualifier and the UI mode are set before launch, so the app comes up
        // in TvActivity.
        RuntimeEnvironment.setQualifiers("television");
        shadowOf(host.app.getSystemService(UiModeManager.class)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        host.network(true).serve("config_ads.json").behindGate().launch();
        FragmentActivity tv = (FragmentActivity) host.runUntil(TvActivity.class, 8000);
        assertFalse(startupAd(tv).skipButton.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(StartupAdFragment.SKIP_SECONDS + 1));
        // After the countdown, back removes only the ad; the activity must not finish.
        tv.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(startupAd(tv));
        assertFalse(tv.isFinishing());
    }
}
