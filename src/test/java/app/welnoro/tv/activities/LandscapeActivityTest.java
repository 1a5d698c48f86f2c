/*
 * Checks that LandscapeActivity only forwards and shows nothing itself. With a sources list, it
 * finishes at once and the PlayerActivity it starts plays the first link expanded, under the
 * passed title. Without sources, it finishes, shows a toast and starts no activity. The harness
 * serves the config and media locally and is stopped after the test.
 */
package app.welnoro.tv.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.welnoro.tv.AppHost;

@RunWith(RobolectricTestRunner.class)
public class LandscapeActivityTest {
    /**
     * One harness per test instance; tearDown stops it after every test, so nothing started here
     * reaches the next one.
     */
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void aRequestOpensThePlayerInFullscreenAndNoSourcesCloseWithAToast() throws Exception {
        // The harness is set up before the activity starts, so the activity already sees the
        // network on, config.json served and the gate passed.
        host.network(true).serve("config.json").behindGate();
        String sources = new JSONArray().put(new JSONObject().put("name", "MP4")
                .put("link", host.server.baseUrl + "/media/test.mp4")).toString();
        Activity landscape = host.start(new Intent(host.app, LandscapeActivity.class)
                .putExtra("sources_json", sources).putExtra("title", "Sample"));
        // Finishing right after start shows the activity only hands the request on.
        assertTrue(landscape.isFinishing());
        // Waits up to 5000 ms for the forwarded PlayerActivity to come up.
        PlayerActivity player = (PlayerActivity) host.runUntil(PlayerActivity.class, 5000);
        assertTrue(player.isPlayerExpanded());
        assertEquals("Sample", player.title);
        assertEquals(host.server.baseUrl + "/media/test.mp4",
                player.player.getCurrentMediaItem().localConfiguration.uri.toString());

        // The same start without a sources_json extra takes the empty path.
        Activity empty = host.start(new Intent(host.app, LandscapeActivity.class).putExtra("title", "Sample"));
        assertTrue(empty.isFinishing());
        assertEquals("No stream to play.", ShadowToast.getTextOfLatestToast());
        // The empty case starts no activity, so the toast is the only visible outcome.
        assertNull(shadowOf(empty).getNextStartedActivity());
    }
}
