/*
 * Tests TvActivity, the home that a television-mode device reaches. The launch helper switches
 * resources and the UI mode to television before launching. One test walks focus scaling, the
 * categories and channels views, the playlists overlay, favourites, search and a recreation that
 * must keep tab and query. The other picks an event link with D-pad keys and checks which source
 * the player receives.
 */
package app.welnoro.tv.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.res.Configuration;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.List;

import org.json.JSONArray;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowUiAutomation;

import app.welnoro.tv.AppHost;
import app.welnoro.tv.R;
import unnamed.ChannelListFragment;
import unnamed.EventsFragment;
import unnamed.EventsFragmentTest;

@RunWith(RobolectricTestRunner.class)
public class TvActivityTest {
    private final AppHost host = new AppHost();

    @After
    public void stop() {
        host.stop();
    }

    private TvActivity launchOnATelevision() throws Exception {
        // Both the resource qualifier and the UiModeManager mode are set before launch, so the app
        // takes the TV route.
        RuntimeEnvironment.setQualifiers("television");
        shadowOf(host.app.getSystemService(UiModeManager.class)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        host.network(true).serve("config.json").behindGate().launch();
        TvActivity tv = (TvActivity) host.runUntil(TvActivity.class, 8000);
        // Waits up to 8000 ms for TvActivity, then 1500 ms more so the lists fill.
        host.run(1500);
        return tv;
    }

    @Test
    public void theTvHomeShowsItsTabsOverlaysSearchAndKeepsItsState() throws Exception {
        TvActivity tv = launchOnATelevision();
        assertTrue(AppHost.texts(tv).contains("Red Lions"));
        tv.findViewById(R.id.sports_btn).requestFocus();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // After 300 ms of looper clock, the focused tab button has scaled to 1.08.
        assertEquals(1.08f, tv.findViewById(R.id.sports_btn).getScaleX(), 0.001f);

        // categories tab -> a category's channel list -> back to the categories
        tv.findViewById(R.id.cats_btn).performClick();
        host.run(1500);
        RecyclerView cats = tv.categoriesContainer.findViewById(R.id.recycler_view);
        // With no filter, the first category is News, which becomes the title.
        cats.findViewHolderForAdapterPosition(0).itemView.performClick();
        host.run(1000);
        assertEquals("News", tv.titleText.getText().toString());
        assertEquals(View.VISIBLE, tv.channelsContainer.getVisibility());
        // Back from a channel list returns to the categories and hides the channels.
        tv.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(View.VISIBLE, tv.categoriesContainer.getVisibility());
        assertEquals(View.GONE, tv.channelsContainer.getVisibility());

        // side menu -> playlists overlay -> back to the same tab
        tv.navigationView.getMenu().performIdentifierAction(R.id.nav_playlists, 0);
        host.run(500);
        assertEquals("Playlists/IPTV", tv.titleText.getText().toString());
        assertEquals(View.VISIBLE, tv.playlistsContainer.getVisibility());
        // Back from the overlay returns to the tab beneath it, here categories.
        tv.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(View.VISIBLE, tv.categoriesContainer.getVisibility());
        assertEquals(View.GONE, tv.playlistsContainer.getVisibility());

        // favourites, then the search filters the sports tab, and both survive a recreation
        tv.findViewById(R.id.fav_btn).performClick();
        host.run(500);
        // No favourites are stored, so the empty message shows.
        assertTrue(AppHost.texts(tv).contains("No Favourites Found"));
        tv.findViewById(R.id.sports_btn).performClick();
        tv.findViewById(R.id.search_btn).performClick();
        // On the sports tab, "crick" leaves one channel in the list.
        tv.searchView.setText("crick");
        host.run(1500);
        assertEquals(1, ((ChannelListFragment) tv.getCurrentFragment()).adapter.items.size());
        // After recreation, host.top() gives the new instance; tab 1, the query and the single
        // filtered item must all come back.
        host.started.get(host.started.size() - 1).recreate();
        host.run(1500);
        tv = (TvActivity) host.top();
        assertEquals(1, tv.activeTab);
        assertEquals("crick", tv.searchView.getText().toString());
        assertEquals(1, ((ChannelListFragment) tv.getCurrentFragment()).adapter.items.size());
    }

    @Test
    public void anEventsLinkChooserIsUsedWithTheDpad() throws Exception {
        TvActivity tv = launchOnATelevision();
        EventsFragment events = (EventsFragment) tv.getSupportFragmentManager().findFragmentById(R.id.events_fragment_container);
        // Focuses the event row by its header text; center opens the link chooser listing both
        // links.
        EventsFragmentTest.withText(events.eventsRecycler, "FOOTBALL || SAMPLE LEAGUE").requestFocus();
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        host.run(1000);
        assertTrue(AppHost.texts(tv).containsAll(List.of("HLS 320p", "MP4 backup")));
        // Down moves focus to the second link, and center plays it.
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        Activity player = host.runUntil(PlayerActivity.class, 4000);
        assertTrue(player instanceof PlayerActivity);
        Intent play = player.getIntent();
        // The chosen source is found by source_index in sources_json; the -1 default would throw
        // if the extra were missing.
        assertEquals("MP4 backup", new JSONArray(play.getStringExtra("sources_json"))
                .getJSONObject(play.getIntExtra("source_index", -1)).getString("name"));
    }

    /** A D-pad key, pressed and released, as the device hands it to the focused window. */
    private static void press(int key) {
        // A down and an up event make one press; idling lets the key handlers run before the next
        // press.
        ShadowUiAutomation.injectInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        ShadowUiAutomation.injectInputEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
