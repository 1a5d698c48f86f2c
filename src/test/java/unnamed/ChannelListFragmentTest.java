package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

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
        return ((ChannelListFragment) main.getSupportFragmentManager().findFragmentById(container)).recyclerView;
    }

    @Test
    public void theSportsAndCategoriesGridsLoadAndTheirItemsOpen() throws Exception {
        tab(1, R.id.sports_fragment_container).getChildAt(1).performClick();
        assertTrue(host.runUntil(PlayerActivity.class, 3000) instanceof PlayerActivity);
        host.started.get(host.started.size() - 1).pause().stop().destroy();
        tab(2, R.id.sports_fragment_container);
        CategoryFragment categories = (CategoryFragment) main.getSupportFragmentManager().findFragmentById(R.id.categories_fragment_container);
        EventsFragmentTest.withText(categories.recyclerView, "News").performClick();
        host.run(1500);
        // Channels with a logo show it alone; their names are the rows' content descriptions.
        ChannelListFragment news = (ChannelListFragment) main.getSupportFragmentManager().findFragmentById(R.id.channels_fragment_container);
        java.util.List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < news.recyclerView.getChildCount(); i++) names.add(news.recyclerView.getChildAt(i).getContentDescription().toString());
        assertEquals(java.util.List.of("Stand-in News", "Stand-in World", "Stand-in Business"), names);
        news.recyclerView.getChildAt(1).performClick();
        android.content.Intent play = host.runUntil(PlayerActivity.class, 3000).getIntent();
        assertEquals("Stand-in World", play.getStringExtra("title"));
        assertEquals(host.server.baseUrl + "/media/test.mp4", new org.json.JSONArray(play.getStringExtra("sources_json"))
                .getJSONObject(play.getIntExtra("source_index", -1)).getString("link"));
    }

    @Test
    public void aLongPressAddsAChannelToTheFavouritesAndAnotherRemovesIt() throws Exception {
        ViewGroup sports = tab(1, R.id.sports_fragment_container);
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
