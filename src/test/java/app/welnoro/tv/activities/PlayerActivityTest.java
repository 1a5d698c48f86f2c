/*
 * Tests PlayerActivity against media served by the harness. Helpers build a sources_json or
 * event_row_json intent, start the activity and move the main looper clock, so its delayed posts
 * run. Assertions then read the player's current item, source index, chips, controls and overlays.
 * The tests cover event link resolving, failover to the next source, the control buttons, related
 * events, release and restore across stop and resume, token and backup links, and the edge policy
 * on blocked hosts.
 */
package app.welnoro.tv.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.media3.ui.AspectRatioFrameLayout;

import com.google.android.material.chip.Chip;

import java.time.Duration;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.welnoro.tv.AppHost;
import app.welnoro.tv.R;
import unnamed.ActivityUtils;
import unnamed.EventsFragment;
import unnamed.MiscHelpers;
import unnamed.RemoteConfigManager;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {
    private final AppHost host = new AppHost();

    @Before
    public void setUp() throws Exception {
        // Shared setup for every test; tests that change the configuration do it afterwards
        // through RemoteConfigManager.
        host.network(true).serve("config.json").behindGate();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * Builds a link on the local server's /media path.
     */
    private String media(String name) {
        return host.server.baseUrl + "/media/" + name;
    }

    /**
     * Precondition: the player exists and holds an item, or this throws; tests wait for the player
     * before calling it.
     */
    private static String uri(PlayerActivity p) {
        return p.player.getCurrentMediaItem().localConfiguration.uri.toString();
    }

    /** Runs the main looper with its clock moved on, so the app's delayed posts (failover) run. */
    private void advance(long millis) throws Exception {
        // Steps of 100 ms, so advance(300) is three looper idles of 100 ms, each followed by
        // host.run(50).
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            host.run(50);
        }
    }

    private PlayerActivity open(Intent extras) throws Exception {
        // The extras are copied onto an explicit PlayerActivity intent; the 300 ms advance lets
        // the first source load or fail.
        PlayerActivity p = (PlayerActivity) host.start(new Intent(host.app, PlayerActivity.class).putExtras(extras));
        advance(300);
        return p;
    }

    private PlayerActivity openSources(String... links) throws Exception {
        JSONArray sources = new JSONArray();
        // Names are "Source 1" to "Source n", the chip labels that the tests look up.
        for (int i = 0; i < links.length; i++) sources.put(new JSONObject().put("name", "Source " + (i + 1)).put("link", links[i]));
        return open(new Intent().putExtra("sources_json", sources.toString()).putExtra("title", "Sample"));
    }

    private PlayerActivity openEvent(JSONObject event) throws Exception {
        PlayerActivity p = open(new Intent().putExtra("event_row_json", event.toString()));
        // Advances up to 40 times 100 ms while nothing has happened: no player, no pending overlay
        // and the spinner still shown.
        for (int i = 0; i < 40 && p.player == null && p.pendingOverlay == null && p.loadingProgress.isShown(); i++) advance(100);
        return p;
    }

    private static View withText(View view, String text) {
        // Depth-first search returning the first TextView whose text equals the given string, or
        // null; contentEquals also matches styled text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        View found = null;
        for (int i = 0; view instanceof ViewGroup && found == null && i < ((ViewGroup) view).getChildCount(); i++) {
            found = withText(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }

    @Test
    public void anEventRowResolvesItsLinksAndPlaysThePreferredSource() throws Exception {
        // The basketball event's links are a URL of the server's links list, fetched on resolving.
        JSONObject event = new JSONArray(host.fetch("events.txt")).getJSONObject(2);
        // source_index 1 asks for the second resolved link; the loop waits up to about 4 s for the
        // player.
        PlayerActivity p = open(new Intent().putExtra("event_row_json", event.toString()).putExtra("source_index", 1));
        for (int i = 0; i < 40 && p.player == null; i++) host.run(100);
        // The event's links URL resolves to two sources.
        assertEquals(2, p.sources.length());
        assertEquals(media("test.mp4"), uri(p));
        assertTrue(p.player.getPlayWhenReady());
    }

    @Test
    public void aFailingSourceSwitchesToTheNextAndAChipRestartsPlaybackOnItsSource() throws Exception {
        // HLS can't play in this build (no media3 HLS module), so the first source fails at once.
        PlayerActivity p = openSources(media("test.m3u8"), media("test.mp4"), media("test.mp4?copy=3"));
        // The HLS source fails, and failover moves to index 1, whose chip is checked.
        assertEquals(1, p.sourceIndex);
        assertEquals(media("test.mp4"), uri(p));
        assertTrue(((Chip) withText(p.findViewById(R.id.links_lay), "Source 2")).isChecked());
        Chip third = (Chip) withText(p.findViewById(R.id.links_lay), "Source 3");
        // A chip click restarts playback on that chip's source, and the chip becomes the checked
        // one.
        third.performClick();
        host.run(200);
        assertEquals(media("test.mp4?copy=3"), uri(p));
        assertTrue(third.isChecked());
    }

    @Test
    public void theControlsMuteLockResizePickQualityGoFullscreenAndPip() throws Exception {
        PlayerActivity p = openSources(media("test.mp4"));
        p.playerView.findViewById(R.id.exo_mute).performClick();
        // Mute sets the player volume to exactly 0.
        assertEquals(0f, p.player.getVolume(), 0f);
        // Lock shows the unlock button and hides the bottom controller; unlock is pressed before
        // the other buttons are used.
        p.playerView.findViewById(R.id.exo_lock).performClick();
        assertEquals(View.VISIBLE, p.playerView.findViewById(R.id.exo_unlock).getVisibility());
        assertEquals(View.GONE, p.playerView.findViewById(R.id.bottom_controller).getVisibility());
        p.playerView.findViewById(R.id.exo_unlock).performClick();
        p.playerView.findViewById(R.id.adjust_btn).performClick();
        // The first resize press from the start mode gives FIT and a toast naming it.
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIT, p.playerView.getResizeMode());
        assertEquals(p.getString(R.string.player_resize_fit), ShadowToast.getTextOfLatestToast());
        // Waits until tracks are known, so the settings dialog can list Video and Audio.
        for (int i = 0; i < 40 && p.player.getCurrentTracks().isEmpty(); i++) host.run(100);
        p.playerView.findViewById(R.id.exo_settings).performClick();
        assertTrue(AppHost.texts(p).containsAll(List.of("Video", "Audio", "OK")));
        // The dialog is dismissed before the fullscreen button is used.
        p.playerDialog.dismiss();
        p.playerView.findViewById(R.id.exo_fullscreen_btn).performClick();
        // The fullscreen button both expands the player and turns on immersive mode.
        assertTrue(p.isPlayerExpanded() && p.immersiveActive);
        p.playerView.findViewById(R.id.player_related_button).performClick();
        assertTrue(((PopupWindow) p.relatedPopup.popupWindow).isShowing());
        // userLeaving acts like leaving with Home; PiP may still be entering, so either flag
        // passes.
        host.started.get(0).userLeaving();
        assertTrue(p.enteringPip || p.isInPictureInPictureMode());
    }

    @Test
    public void relatedEventsLeaveOutTheCurrentOneAndATapInThePopupOrListPlaysTheEvent() throws Exception {
        // A full launch loads the config's event categories, which the related lists need; the
        // loop waits until eventCats is non-empty.
        host.launch();
        MainActivity main = (MainActivity) host.runUntil(MainActivity.class, 8000);
        for (int i = 0; i < 40 && RemoteConfigManager.getInstance(host.app).eventCats.length() == 0; i++) host.run(100);
        JSONObject event = new JSONArray(host.fetch("events.txt")).getJSONObject(0);
        // Opens the player the way the app does, with event 0's links, source 1, its title, match
        // key and a source chooser.
        ActivityUtils.openPlayer(main, event.getJSONArray("links").toString(), 1, EventsFragment.eventTitle(event),
                RemoteConfigManager.buildMatchKey(event), MiscHelpers.withSourceChooser(null, event));
        PlayerActivity p = (PlayerActivity) host.runUntil(PlayerActivity.class, 5000);
        advance(300);
        // The current event is left out, so no related row shows Red Lions; after the switch
        // below, that event comes back into the list.
        assertNull(withText(p.relatedFragment.getView(), "Red Lions"));
        p.playerView.findViewById(R.id.exo_fullscreen_btn).performClick();
        p.playerView.findViewById(R.id.player_related_button).performClick();
        // Linear scan for the Sample Cup entry in the popup items; it throws if the entry is
        // missing.
        int cup = 0;
        while (!"Sample Cup".equals(((JSONObject) ((List<?>) p.relatedPopup.items).get(cup)).optString("eventName"))) cup++;
        ((ListView) p.relatedPopup.listView).performItemClick(null, cup, cup);
        // Waits up to 40 advances for the tapped event's title.
        for (int i = 0; i < 40 && !"Green Hawks vs Gold Tigers".equals(p.title); i++) advance(100);
        assertEquals(media("test.m3u8"), p.sources.getJSONObject(0).getString("link"));
        // Its only source is HLS: nothing is left to switch to, so the retry overlay shows.
        assertEquals(View.VISIBLE, p.errorView.getVisibility());
        p.playerView.findViewById(R.id.exo_settings).performClick();
        // Without playable tracks, the settings button only toasts.
        assertEquals("Quality selection unavailable.", ShadowToast.getTextOfLatestToast());

        // A second fullscreen press toggles back, so the inline related list is used next.
        p.playerView.findViewById(R.id.exo_fullscreen_btn).performClick();
        host.run(200);
        int league = 0;
        while (!"Red Lions".equals(((JSONObject) p.relatedFragment.items.get(league)).optString("teamAName"))) league++;
        // Scrolling first binds the row; findViewHolderForAdapterPosition returns null for unbound
        // positions.
        p.relatedFragment.recyclerView.scrollToPosition(league);
        host.run(200);
        p.relatedFragment.recyclerView.findViewHolderForAdapterPosition(league).itemView.performClick();
        // Waits for both the new title and source index 1, the index the list tap plays.
        for (int i = 0; i < 40 && !("Red Lions vs Blue Sharks".equals(p.title) && p.sourceIndex == 1); i++) advance(100);
        assertEquals(media("test.mp4"), uri(p));
    }

    @Test
    public void stoppingReleasesThePlayerAndResumingRestoresSourceAndPosition() throws Exception {
        PlayerActivity p = openSources(media("test.m3u8"), media("test.mp4"));
        // Waits until the item is seekable, so seekTo(1500) holds.
        for (int i = 0; i < 40 && !p.player.isCurrentMediaItemSeekable(); i++) host.run(100);
        p.player.setPlayWhenReady(false);
        p.player.seekTo(1500);
        host.started.get(0).pause().stop();
        // Stopping releases the player and clears the field.
        assertNull(p.player);
        host.started.get(0).start().resume();
        host.run(200);
        // Resuming rebuilds on source 1 (the failover target, since HLS fails) at 1500 ms and
        // keeps play-when-ready off.
        assertEquals(media("test.mp4"), uri(p));
        assertEquals(1500, p.player.getCurrentPosition());
        assertFalse(p.player.getPlayWhenReady());
    }

    @Test
    public void linkResolverBuildsTokenAndBackupSourcesAndDropsUnplayableOnes() throws Exception {
        // A type 4 link with an api template becomes a token request (SourceLoader reads its
        // playback_url, a failed request moves on); an HLS link with an HLS api gains a backup
        // entry; a link that is no URL goes.
        JSONArray links = new JSONArray()
                .put(new JSONObject().put("name", "No token").put("type", "4").put("link", "missing")
                        .put("api", host.server.baseUrl + "/token/%s.json"))
                .put(new JSONObject().put("name", "Tokened").put("type", "4").put("link", "sample")
                        .put("api", host.server.baseUrl + "/token/%s.json"))
                .put(new JSONObject().put("name", "Main").put("link", media("test.m3u8")).put("api", media("test.m3u8?b=1")))
                .put(new JSONObject().put("name", "Broken").put("link", "not a url"));
        // Four links go in: "Broken" is dropped and "Main Backup" is appended, giving No token,
        // Tokened, Main, Main Backup, which is 4 with the backup at index 3.
        PlayerActivity p = openEvent(new JSONObject().put("eventName", "Sample").put("links", links.toString()));
        // First waits for the failed token request to move off index 0, then for a player to
        // exist.
        for (int i = 0; i < 40 && p.sourceIndex == 0; i++) advance(100);
        for (int i = 0; i < 40 && p.player == null; i++) advance(100);
        assertEquals(4, p.sources.length());
        assertEquals("Main Backup", p.sources.getJSONObject(3).getString("name"));
        // Index 1 is Tokened, whose token reply gives the mp4 playback URL.
        assertEquals(1, p.sourceIndex);
        assertEquals(media("test.mp4"), uri(p));
    }

    @Test
    public void aSourceOnABlockedHostIsNotPlayedButTheEdgeVideoOrChannelNotAvailable() throws Exception {
        // The singleton's configJson is replaced before each open, so each case sees its own
        // policy.
        RemoteConfigManager config = RemoteConfigManager.getInstance(host.app);
        JSONObject event = new JSONObject().put("eventName", "Sample")
                .put("links", new JSONArray().put(new JSONObject().put("name", "A").put("link", media("test.mp4"))).toString());
        // The policy host is the local server's address, so every media link here is blocked.
        config.configJson = new JSONObject(host.fetch("config.json")).put("edge_policy_enabled", true)
                .put("edge_policy_hosts", "127.0.0.1");
        PlayerActivity p = openEvent(event);
        // Without an edge video, the activity toasts and never creates a player.
        assertEquals("Channel not available!", ShadowToast.getTextOfLatestToast());
        assertNull(p.player);

        // A copy of the config with the edge video enabled: the blocked source is swapped for that
        // URL under a marker event key and title.
        config.configJson = new JSONObject(config.configJson.toString()).put("edge_policy_video_enabled", true)
                .put("edge_policy_video_url", media("test.mp4?edge=1"));
        PlayerActivity q = openEvent(event);
        assertEquals(media("test.mp4?edge=1"), uri(q));
        assertEquals("__edge_policy_wait__", q.eventKey);
        assertEquals("Live stream not available", q.title);
    }
}
