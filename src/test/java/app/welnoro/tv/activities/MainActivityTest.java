/*
 * Drives MainActivity's phone home screen through the harness. Each test launches the app until
 * MainActivity is on top, then uses the toolbar search, bottom bar tabs, navigation drawer and
 * back dispatcher. It checks visible texts, toolbar titles and started intents against the served
 * sample data. The start helper serves config.json only when no test has served it yet, so a test
 * can first rewrite the stored config. The main field is refreshed after a recreation, because the
 * recreated activity is a new object.
 */
package app.welnoro.tv.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import java.time.Duration;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.welnoro.tv.AppHost;
import app.welnoro.tv.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final AppHost host = new AppHost();
    /**
     * Set by start and reassigned after recreate; stale references would point at the destroyed
     * activity.
     */
    private MainActivity main;

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void theSearchFiltersTheVisibleListAndSurvivesATabSwitch() throws Exception {
        start();
        // Tab 0, the events tab, is active; after 300 ms the filter has run and no event matches
        // "news".
        search("news");
        host.run(300);
        assertTrue(AppHost.texts(main).contains("No event matches your search."));
        // Bottom bar child 2 is the categories tab; the query stays in force there, so only
        // matching categories remain.
        main.bottomBar.getChildAt(2).performClick();
        host.run(1500);
        List<String> texts = AppHost.texts(main);
        // "news" is the query text still shown in the search field, "News" is the matching
        // category, and Movies is filtered out.
        assertTrue(texts.containsAll(List.of("Categories", "news", "News")));
        assertFalse(texts.contains("Movies"));
        // Opening News fills the channels container's list, which holds two rows in the sample
        // data.
        unnamed.EventsFragmentTest.withText(main.categoriesContainer.findViewById(R.id.recycler_view), "News").performClick();
        host.run(1500);
        assertEquals(2, ((RecyclerView) main.channelsContainer.findViewById(R.id.recycler_view)).getChildCount());
    }

    @Test
    public void drawerAndBottomBarItemsDoWhatTheyAreWiredToAndBackStepsOut() throws Exception {
        // The config is kept as JSON under app_config_json. serve must run first, or the empty
        // default would make new JSONObject throw.
        SharedPreferences prefs = host.app.getSharedPreferences("DataPreferences", Context.MODE_PRIVATE);
        host.serve("config.json");
        // web_url is pointed at the local message page before launch, so the website item's opened
        // link can be checked.
        prefs.edit().putString("app_config_json", new JSONObject(prefs.getString("app_config_json", ""))
                .put("web_url", host.server.baseUrl + "/message.html").toString()).commit();
        start();
        menuButton().performClick();
        // settleDrawer returns true only when the drawer has slid fully open.
        assertTrue(settleDrawer());
        assertTrue(AppHost.texts(main).contains("Version 7.5"));
        // The first back closes the drawer instead of leaving the screen.
        main.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(settleDrawer());

        // nav returns main, so each drawer action's effect can be read in one expression;
        // favourites and playlists retitle the toolbar.
        assertEquals("Favourites", nav(R.id.nav_favourites).toolbar.getTitle().toString());
        assertEquals("Playlists/IPTV", nav(R.id.nav_playlists).toolbar.getTitle().toString());
        assertEquals(SupportActivity.class.getName(), shadowOf(nav(R.id.nav_support)).getNextStartedActivity().getComponent().getClassName());
        assertEquals(host.server.baseUrl + "/message.html", shadowOf(nav(R.id.nav_website)).getNextStartedActivity().getDataString());
        // Share starts an intent that carries the ACTION_SEND intent in EXTRA_INTENT, as a chooser
        // does.
        Intent share = shadowOf(nav(R.id.nav_share)).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
        // Back from the playlists overlay brings the events container back into view.
        main.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(View.VISIBLE, main.eventsContainer.getVisibility());

        // Bottom bar child 1 is Sports. One back returns to tab 0, and a back on tab 0 only asks
        // for a second tap.
        main.bottomBar.getChildAt(1).performClick();
        assertEquals("Sports", main.toolbar.getTitle().toString());
        main.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(0, main.activeTab);
        main.getOnBackPressedDispatcher().onBackPressed();
        // AppHost.texts reports toasts with a "toast: " prefix beside view texts.
        assertTrue(AppHost.texts(main).contains("toast: Tap again to exit"));
    }

    @Test
    public void theTabOpenCategoryAndQuerySurviveRecreation() throws Exception {
        start();
        main.bottomBar.getChildAt(2).performClick();
        // The query is typed after the tab switch, so it belongs to the state that must survive
        // recreation.
        search("mov");
        host.run(1500);
        RecyclerView categories = main.categoriesContainer.findViewById(R.id.recycler_view);
        // Under the "mov" filter, the first category row is Movies, as the title check after
        // recreation confirms.
        categories.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Recreates the last started controller; its get() then returns the new MainActivity
        // instance.
        host.started.get(host.started.size() - 1).recreate();
        main = (MainActivity) host.started.get(host.started.size() - 1).get();
        host.run(300);
        assertEquals("Movies", main.toolbar.getTitle().toString());
        assertEquals(View.VISIBLE, main.channelsContainer.getVisibility());
        // search(null) only reads the SearchView, so this is the restored query and not one typed
        // again.
        assertEquals("mov", search(null).getQuery().toString());
        // Two backs lead out of the reopened channel list back to Categories, and News shows again
        // afterwards.
        main.getOnBackPressedDispatcher().onBackPressed();
        main.getOnBackPressedDispatcher().onBackPressed();
        assertEquals("Categories", main.toolbar.getTitle().toString());
        host.run(300);
        assertTrue(AppHost.texts(main).contains("News"));
    }

    private void start() throws Exception {
        // Precondition for tests that edited the stored config: their served config must not be
        // replaced.
        if (host.server == null) host.serve("config.json");
        host.network(true).behindGate().launch();
        // Waits up to 8000 ms for the launch chain to reach MainActivity.
        main = (MainActivity) host.runUntil(MainActivity.class, 8000);
    }

    /** Expands the toolbar search and types the query (null: only returns the SearchView). */
    private SearchView search(String query) {
        MenuItem item = main.toolbar.getMenu().findItem(R.id.search);
        // Typing needs the action view expanded; setQuery's false only fills the field and does
        // not submit.
        if (query != null) item.expandActionView();
        if (query != null) ((SearchView) item.getActionView()).setQuery(query, false);
        return (SearchView) item.getActionView();
    }

    private MainActivity nav(int itemId) {
        ((NavigationView) main.findViewById(R.id.navigationView)).getMenu().performIdentifierAction(itemId, 0);
        return main;
    }

    private View menuButton() {
        for (int i = 0; i < main.toolbar.getChildCount(); i++) {
            // Takes the first ImageButton child of the toolbar as the drawer toggle; returns null
            // when there is none.
            if (main.toolbar.getChildAt(i) instanceof ImageButton) return main.toolbar.getChildAt(i);
        }
        return null;
    }

    /** Runs the drawer's slide (stepped in computeScroll, which drawing calls) to its end. */
    private boolean settleDrawer() {
        // 60 steps of 20 ms move the clock 1200 ms, and each computeScroll advances the slide that
        // drawing would otherwise step.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            main.drawerLayout.computeScroll();
        }
        return main.drawerLayout.isDrawerOpen(Gravity.START);
    }
}
