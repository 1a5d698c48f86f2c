/*
 * Robolectric tests of how the app starts. Each test gets a fresh AppHost, sets the device
 * network, serves a configuration and launches or starts a component. It then runs the main looper
 * until an expected screen, layout, started intent or toast appears. Only tests that need screens
 * past the app's integrity check call behindGate first. Without that call, the check finishes the
 * splash and opens nothing.
 */
package app.welnoro.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.provider.Settings;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import app.welnoro.tv.activities.MainActivity;
import app.welnoro.tv.activities.SplashActivity;
import app.welnoro.tv.activities.TvActivity;
import app.welnoro.tv.services.FloatingPlayer;
import unnamed.RemoteConfigManager;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * JUnit builds a new instance for each test, so the AppHost constructor resets singletons and
     * per-process flags before every test.
     */
    private final AppHost host = new AppHost();

    @After
    public void stop() {
        // When serve was never called, server is null and stop does nothing.
        host.stop();
    }

    @Test
    public void withoutNetworkTheOfflineLayoutShowsAndItsButtonsOpenSettings() throws Exception {
        Activity splash = host.network(false).serve("config.json").launch();
        host.run(300);
        assertTrue(splash instanceof SplashActivity);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.ly_offline).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.anim_splash).getVisibility());
        ResolveInfo settings = new ResolveInfo();
        settings.activityInfo = new ActivityInfo();
        settings.activityInfo.packageName = "com.android.settings";
        settings.activityInfo.name = "Settings";
        // Robolectric resolves no settings activity by default, so one is registered for the Wi-Fi
        // action before the button is clicked and its intent is read back.
        shadowOf(host.app.getPackageManager()).addResolveInfoForIntent(new Intent(Settings.ACTION_WIFI_SETTINGS), settings);
        splash.findViewById(R.id.wifi_setting_btn).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(splash).getNextStartedActivity().getAction());
    }

    @Test
    public void theIntegrityCheckStaysInForceAndNoHomeScreenOpens() throws Exception {
        Activity splash = host.network(true).serve("config.json").launch();
        // behindGate is not called, so the app's own integrity check runs and refuses.
        host.run(4000);
        // That refusal finishes the splash, leaves no activity on top, and starts nothing besides
        // the launched splash.
        assertTrue(splash.isFinishing());
        assertNull(host.top());
        assertFalse(host.started.size() > 1);
    }

    @Test
    public void launchLoadsTheConfigurationAndOpensTheHomeScreenOfTheDevice() throws Exception {
        host.network(true).serve("config.json").behindGate().launch();
        Activity main = host.runUntil(MainActivity.class, 8000);
        assertTrue(main instanceof MainActivity);
        assertEquals(3, RemoteConfigManager.instance.eventsState);
    }

    @Test
    public void onATelevisionTheLaunchOpensTheTvHome() throws Exception {
        // Both are set before launch, so the first activity already sees a television device.
        RuntimeEnvironment.setQualifiers("television");
        shadowOf(host.app.getSystemService(UiModeManager.class)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        host.network(true).serve("config.json").behindGate().launch();
        assertTrue(host.runUntil(TvActivity.class, 8000) instanceof TvActivity);
    }

    @Test
    public void withoutStartupDataTheMessageShowsAndRefreshGoesHomeOnceDataIsThere() throws Exception {
        // serve is skipped, so at launch DataPreferences holds neither app_config_json nor
        // app_startup_json and no server is running.
        Activity splash = host.network(true).behindGate().launch();
        // Polls in runs of 100 ms, at most 80 times (about 8 s), and stops as soon as the offline
        // layout is visible.
        for (int i = 0; i < 80 && splash.findViewById(R.id.ly_offline).getVisibility() != View.VISIBLE; i++) host.run(100);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.ly_offline).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.anim_splash).getVisibility());
        assertEquals(splash.getString(R.string.startup_data_unavailable), ShadowToast.getTextOfLatestToast());
        addSettingsActivity(new Intent(Settings.ACTION_DATA_USAGE_SETTINGS));
        splash.findViewById(R.id.mobile_data_btn).performClick();
        assertEquals(Settings.ACTION_DATA_USAGE_SETTINGS, shadowOf(splash).getNextStartedActivity().getAction());
        // This starts the server and writes both configuration entries only now, so the refresh
        // that follows finds the data that was missing at launch.
        host.serve("config.json");
        splash.findViewById(R.id.refresh_btn).performClick();
        assertTrue(host.runUntil(MainActivity.class, 8000) instanceof MainActivity);
    }

    @Test
    public void theEdgePolicyMessageOfTheConfigurationTellsABlockedChannelIsUnavailable() throws Exception {
        host.network(true).serve("config_edge.json");
        ShadowSettings.setCanDrawOverlays(true);
        // The channel's only link points at test.mp4 on the server that serve just started.
        String channel = "{\"name\":\"Sample\",\"links\":[{\"name\":\"A\",\"link\":\"" + host.server.baseUrl + "/media/test.mp4\"}]}";
        // The floating player service is created and given one start command (flags 0, start id 1)
        // carrying the channel JSON; overlay permission was granted just before.
        Robolectric.buildService(FloatingPlayer.class, new Intent().putExtra("channel_json", channel)).create().startCommand(0, 1);
        // Polls in runs of 100 ms, at most 40 times, and stops at the first toast shown.
        for (int i = 0; i < 40 && ShadowToast.shownToastCount() == 0; i++) host.run(100);
        assertEquals("This sample channel opens when the event starts.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Registers a settings activity for any given settings intent, so a button's startActivity
     * resolves and can be read back.
     */
    private void addSettingsActivity(Intent intent) {
        ResolveInfo settings = new ResolveInfo();
        settings.activityInfo = new ActivityInfo();
        settings.activityInfo.packageName = "com.android.settings";
        settings.activityInfo.name = "Settings";
        shadowOf(host.app.getPackageManager()).addResolveInfoForIntent(intent, settings);
    }
}
