/*
 * End-to-end tests for the channel lists reached from MainActivity's bottom navigation. tab()
 * launches the app only once per test and clicks a navigation item. It then returns the recycler
 * view inside the chosen fragment container. From there the tests open a sports item and a
 * category's channel list, follow a playlist entry to its own list, and toggle favourites with
 * long presses. Rows are named by content description or text, and PlayerActivity is reached
 * through host.runUntil, with its title and chosen source checked.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.welnoro.tv.AppHost;
import app.welnoro.tv.R;
import app.welnoro.tv.activities.MainActivity;
import app.welnoro.tv.activities.PlayerActivity;

@RunWith(RobolectricTestRunner.class)
public class ChannelListFragmentTest {
    private final AppHost host = new AppHost();
    /**
     * Set on the first tab() call and reused, so later tabs in the same test act on the same
     * activity.
     */
    private MainActivity main;

    @After
    public void stop() {
        host.stop();
    }

    private ViewGroup tab(int index, int container) throws Exception {
        if (main == null) {
            host.network(true).serve("config.json").behindGate().launch();
            main = (MainActivity) host.runUntil(MainActivity.class, 8000);
            host.run(500);
        }
        ((ViewGroup) main.findViewById(R.id.bottom_navigation)).getChildAt(index).performClick();
        host.run(1500);
        // Each tab's container holds its own recycler_view, so the lookup starts at the container
        // to get the right list.
        return main.findViewById(container).findViewById(R.id.recycler_view);
    }

    private RecyclerView channelList() {
        return main.findViewById(R.id.channels_fragment_container).findViewById(R.id.recycler_view);
    }

    /** The names of the open channel list: channels with a logo show it alone, named by their content descriptions. */
    private java.util.List<String> channels() {
        java.util.List<String> names = new java.util.ArrayList<>();
        // Every row needs a content description; a row without one would fail here with a null
        // pointer.
        for (int i = 0; i < channelList().getChildCount(); i++) names.add(channelList().getChildAt(i).getContentDescription().toString());
        return names;
    }

    @Test
    public void theSportsAndCategoriesGridsLoadAndTheirItemsOpen() throws Exception {
        tab(1, R.id.sports_fragment_container).getChildAt(1).performClick();
        assertTrue(host.runUntil(PlayerActivity.class, 3000) instanceof PlayerActivity);
        // Tears the opened player down so the next runUntil waits for a new PlayerActivity instead
        // of returning this one.
        host.started.get(host.started.size() - 1).pause().stop().destroy();
        EventsFragmentTest.withText(tab(2, R.id.categories_fragment_container), "News").performClick();
        host.run(1500);
        // The News category lists three channels in this order; row 1 opens the second, whose
        // title the player receives.
        assertEquals(java.util.List.of("Stand-in News", "Stand-in World", "Stand-in Business"), channels());
        channelList().getChildAt(1).performClick();
        android.content.Intent play = host.runUntil(PlayerActivity.class, 3000).getIntent();
        assertEquals("Stand-in World", play.getStringExtra("title"));
        // source_index picks, from the sources_json array, the entry the player starts with.
        assertEquals(host.server.baseUrl + "/media/test.mp4", new org.json.JSONArray(play.getStringExtra("sources_json"))
                .getJSONObject(play.getIntExtra("source_index", -1)).getString("link"));
    }

    @Test
    public void aPlaylistEntryOfACategoryOpensItsOwnChannelList() throws Exception {
        EventsFragmentTest.withText(tab(2, R.id.categories_fragment_container), "Movies").performClick();
        host.run(1500);
        // The playlist row is located by its name, so the test does not depend on its position in
        // the Movies list.
        channelList().getChildAt(channels().indexOf("Stand-in Playlist")).performClick();
        host.run(1500);
        assertEquals("Stand-in Playlist", main.toolbar.getTitle().toString());
        assertEquals(java.util.List.of("Playlist News (HLS)", "Playlist Movie (MP4, relative link)", "Playlist Sports (with a User-Agent)"), channels());
    }

    @Test
    public void aLongPressAddsAChannelToTheFavouritesAndAnotherRemovesIt() throws Exception {
        ViewGroup sports = tab(1, R.id.sports_fragment_container);
        // The first long press on a sports item adds it to favourites; the same gesture on the
        // same row removes it again.
        sports.getChildAt(1).performLongClick();
        assertEquals("Added to favourites.", ShadowToast.getTextOfLatestToast());
        ((NavigationView) main.findViewById(R.id.navigationView)).getMenu().performIdentifierAction(R.id.nav_favourites, 0);
        host.run(800);
        assertFalse(AppHost.texts(main).contains("No Favourites Found"));
        sports.getChildAt(1).performLongClick();
        assertEquals("Removed from favourites.", ShadowToast.getTextOfLatestToast());
        ((NavigationView) main.findViewById(R.id.navigationView)).getMenu().performIdentifierAction(R.id.nav_favourites, 0);
        host.run(800);
        assertTrue(AppHost.texts(main).contains("No Favourites Found"));
    }
}
