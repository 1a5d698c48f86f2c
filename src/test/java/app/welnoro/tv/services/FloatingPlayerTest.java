/*
 * Service tests for FloatingPlayer, driven by Robolectric's service controller with a channel_json
 * extra and with overlay drawing allowed. Each start command adds a FloatingSource to
 * service.overlays. Its player appears only after asynchronous work, so the tests poll host.run
 * for up to 40 rounds of 100 ms. The first test plays a single link, mutes it and closes it. The
 * second test skips a failing source in a links list, then starts a channel with no source and
 * sees it turned away with a toast.
 */
package app.welnoro.tv.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import app.welnoro.tv.AppHost;
import unnamed.FloatingSource;

@RunWith(RobolectricTestRunner.class)
public class FloatingPlayerTest {
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void aChannelPlaysInAnOverlayThatMutesAndCloses() throws Exception {
        host.network(true).serve("config.json").behindGate();
        // Sets the shadowed draw-over-apps permission to granted for the service.
        ShadowSettings.setCanDrawOverlays(true);
        JSONObject channel = new JSONObject().put("name", "Stand-in World").put("link", host.server.baseUrl + "/media/test.mp4");
        Intent start = new Intent(host.app, FloatingPlayer.class).putExtra("channel_json", channel.toString());
        FloatingPlayer service = Robolectric.buildService(FloatingPlayer.class, start).create().startCommand(0, 1).get();
        FloatingSource overlay = service.overlays.get(0);
        // Polls for up to 4 s (40 × 100 ms) and stops as soon as the overlay has created its
        // player.
        for (int i = 0; i < 40 && overlay.player == null; i++) host.run(100);
        assertEquals(host.server.baseUrl + "/media/test.mp4",
                overlay.player.getCurrentMediaItem().localConfiguration.uri.toString());
        // The volume icon toggles mute; the player's volume must then be exactly 0.
        overlay.volumeIcon.performClick();
        assertTrue(overlay.muted);
        assertEquals(0f, overlay.player.getVolume(), 0f);
        ((android.view.ViewGroup) overlay.rootView).getChildAt(3).performClick();
        assertTrue(service.overlays.isEmpty());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void aFailingSourceMovesOnAndNoSourceLeftClosesWithAToast() throws Exception {
        host.network(true).serve("config.json").behindGate();
        ShadowSettings.setCanDrawOverlays(true);
        JSONArray links = new JSONArray().put(new JSONObject().put("name", "HLS").put("link", host.server.baseUrl + "/media/test.m3u8"))
                .put(new JSONObject().put("name", "MP4").put("link", host.server.baseUrl + "/media/test.mp4"));
        FloatingPlayer service = Robolectric.buildService(FloatingPlayer.class, new Intent(host.app, FloatingPlayer.class)
                .putExtra("channel_json", new JSONObject().put("name", "Two").put("links", links).toString())).create().startCommand(0, 1).get();
        FloatingSource overlay = service.overlays.get(0);
        for (int i = 0; i < 40 && overlay.player == null; i++) host.run(100);
        // Position 1 shows the HLS entry at index 0 failed to play and the overlay moved on to the
        // MP4 entry.
        assertEquals(1, overlay.position);
        assertEquals(host.server.baseUrl + "/media/test.mp4", overlay.player.getCurrentMediaItem().localConfiguration.uri.toString());

        // A second start whose channel has neither link nor links; the loop waits while a second
        // overlay exists, and afterwards only the first remains, with the toast shown.
        service.onStartCommand(new Intent().putExtra("channel_json", new JSONObject().put("name", "None").toString()), 0, 2);
        for (int i = 0; i < 40 && service.overlays.size() > 1; i++) host.run(100);
        assertEquals(1, service.overlays.size());
        assertEquals("Channel not available!", ShadowToast.getTextOfLatestToast());
    }
}
