/*
 * Tests AdDecisionManager using the ad configuration served from config_ads.json. The first test
 * launches the app up to MainActivity and checks the ad types saved to preferences. It also checks
 * that the ad controller, after a "no ad" answer, waits before asking again. Then, in
 * PlayerActivity, playback goes on with no pending ad and the play counter is rolled back so the
 * next play asks again. The second test reads the shared RemoteConfigManager directly. It checks
 * the every-second-play cadence and how external_ad_type, external_ad_url and external_ad_enabled
 * decide canShowExternalAd.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.welnoro.tv.AppHost;
import app.welnoro.tv.activities.MainActivity;
import app.welnoro.tv.activities.PlayerActivity;

@RunWith(RobolectricTestRunner.class)
public class AdDecisionManagerTest {
    private final AppHost host = new AppHost();

    @After
    public void stop() {
        host.stop();
    }

    /**
     * Alternates 100 ms of main-looper time with 50 ms of host work, so timers and background
     * results progress together; 1500 ms means 15 rounds.
     */
    private void advance(long millis) throws Exception {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            host.run(50);
        }
    }

    @Test
    public void theConfiguredAdsReachThePartnerAndWithoutAnAdPlaybackGoesOn() throws Exception {
        host.network(true).serve("config_ads.json").behindGate().launch();
        assertTrue(host.runUntil(MainActivity.class, 8000) instanceof MainActivity);
        host.run(500);
        // The ad types from config_ads.json are stored in the "g1" preferences under "external"
        // and "support".
        assertEquals("interstitial", host.app.getSharedPreferences("g1", 0).getString("external", ""));
        assertEquals("interstitial", host.app.getSharedPreferences("g1", 0).getString("support", ""));
        MavenAdController partner = ActivityHelper.get().controller;
        // The partner was asked and answered "no ad": the controller backs off before asking again.
        assertNotNull(partner.currentAd);
        // retryAfter above zero, neither ready nor loading: the controller has a request on record
        // and is waiting out its back-off.
        assertTrue(partner.retryAfter > 0 && !partner.ready && !partner.loading);

        String sources = "[{\"name\":\"A\",\"link\":\"" + host.server.baseUrl + "/media/test.mp4\"}]";
        PlayerActivity player = (PlayerActivity) host.start(new Intent(host.app, PlayerActivity.class)
                .putExtra("sources_json", sources).putExtra("count_external_ad_after_start", true));
        advance(1500);
        assertTrue(player.player.getPlayWhenReady());
        // A pendingAdId of 0 means the player is not waiting on any ad.
        assertEquals(0L, player.pendingAdId);
        // The ad was due (first play) but none came, so the count is put back and the next play asks again.
        assertEquals(0, host.app.getSharedPreferences("DataPreferences", 0).getInt("player_called", -1));
        assertTrue(RemoteConfigManager.instance.startupSync.shouldRepeatExternalAd());
    }

    @Test
    public void theConfigurationSetsHowOftenAndWhetherAnAdIsAsked() throws Exception {
        host.network(true).serve("config_ads.json");
        // Uses the config singleton without launching an activity; only the served config file is
        // needed.
        RemoteConfigManager config = RemoteConfigManager.getInstance(host.app);
        AdDecisionManager ads = config.startupSync;
        // external_ad_repeat_after 2: the first of every two plays asks for the ad.
        assertEquals(List.of(true, false, true, false), List.of(ads.shouldRepeatExternalAd(),
                ads.shouldRepeatExternalAd(), ads.shouldRepeatExternalAd(), ads.shouldRepeatExternalAd()));
        String link = host.server.baseUrl + "/message.html";
        // configJson is changed in place, and each canShowExternalAd call below sees the change,
        // so the checks run in sequence on one config.
        config.configJson.put("external_ad_url", link).put("external_ad_type", "off");
        assertFalse(ads.canShowExternalAd());
        // With type "link", a URL that is not http or https is refused.
        config.configJson.put("external_ad_type", "link").put("external_ad_url", "ftp://nowhere");
        assertFalse(ads.canShowExternalAd());
        config.configJson.put("external_ad_url", link);
        assertTrue(ads.canShowExternalAd());
        // external_ad_enabled given as the string "false" turns off both canShowExternalAd and the
        // repeat cadence.
        config.configJson.put("external_ad_enabled", "false");
        assertFalse(ads.canShowExternalAd());
        assertFalse(ads.shouldRepeatExternalAd());
    }
}
