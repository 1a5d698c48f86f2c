package app.welnoro.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.welnoro.tv.activities.SplashActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final AppHost host = new AppHost();

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void withoutNetworkTheOfflineLayoutShowsAndItsButtonsOpenSettings() throws Exception {
        Activity splash = host.network(false).serve("config.json").launch();
        host.run(300);
        assertTrue(splash instanceof SplashActivity);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.ly_offline).getVisibility());
        ResolveInfo settings = new ResolveInfo();
        settings.activityInfo = new ActivityInfo();
        settings.activityInfo.packageName = "com.android.settings";
        settings.activityInfo.name = "Settings";
        shadowOf(host.app.getPackageManager()).addResolveInfoForIntent(new Intent(Settings.ACTION_WIFI_SETTINGS), settings);
        splash.findViewById(R.id.wifi_setting_btn).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(splash).getNextStartedActivity().getAction());
    }

    @Test
    public void theIntegrityCheckStaysInForceAndNoHomeScreenOpens() throws Exception {
        Activity splash = host.network(true).serve("config.json").launch();
        host.run(4000);
        assertTrue(splash.isFinishing());
        assertNull(host.top());
        assertFalse(host.started.size() > 1);
    }
}
