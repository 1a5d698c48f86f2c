/*
 * Hosts the TV home screen: four tab containers (events, sports, categories, favourites) and two
 * overlays, a category channel list and a playlists view, each filled with fragments in fixed
 * FrameLayouts. Navigation state lives in activeTab, overlayMode and categoryJson; selectTab,
 * openCategory, showPlaylists and exitOverlay rewrite these fields, toggle container visibility
 * and bump navChangeCount. getCurrentFragment derives the visible fragment from that state, and
 * applySearchQuery forwards the stored query to it. The state is written in onSaveInstanceState
 * and replayed in onCreate, which also shows a startup ad at most once per process and starts a
 * background task.
 */
package app.welnoro.tv.activities;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.navigation.NavigationView;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

import app.welnoro.tv.R;

import unnamed.CategoryFragment;
import unnamed.Messages;
import unnamed.AppExecutors;
import unnamed.FocusListener;
import unnamed.TextChangeWatcher;
import unnamed.PlaylistAccess;
import unnamed.PlaylistFragment;
import unnamed.ActivityHelper;
import unnamed.EventsFragment;
import unnamed.TvMenuCallback;
import unnamed.TvClickListener;
import unnamed.FavouritesFragment;
import unnamed.ActivityUtils;
import unnamed.AdDecisionManager;
import unnamed.MiscHelpers;
import unnamed.StartupAdFragment;
import unnamed.ChannelListFragment;
import unnamed.BaseActivity;
import unnamed.BackPressHandler;
import unnamed.ListenerHost;
import unnamed.BackgroundTask;
import unnamed.LinkResolver;
import unnamed.RefreshListener;
import unnamed.ActivityCallback;
import unnamed.RemoteConfigManager;

public class TvActivity extends BaseActivity implements ListenerHost, PlaylistAccess {
    /**
     * Zero is the events position; selectTab maps 0 to events, 1 to sports, 2 to categories and 3
     * to favourites.
     */
    public static final int DEFAULT_TAB = 0;

    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public ImageButton menuButton;
    public MaterialButton eventsButton;
    public MaterialButton sportsButton;
    public MaterialButton categoriesButton;
    public MaterialButton favoritesButton;
    public TextView titleText;
    public ImageButton refreshButton;
    public ImageButton searchButton;
    public ImageView searchImage;
    public EditText searchView;

    public FrameLayout eventsContainer;
    public FrameLayout categoriesContainer;
    public FrameLayout sportsContainer;
    public FrameLayout channelsContainer;
    public FrameLayout favoritesContainer;
    public FrameLayout playlistsContainer;

    /**
     * Kept across overlays, so leaving the playlists view returns to the tab that was open before
     * it.
     */
    public int activeTab = DEFAULT_TAB;
    /**
     * Grows on every tab switch, category or playlists opening, and on an exitOverlay that had an
     * overlay to leave; read through getNavVersion.
     */
    public int navChangeCount;
    /**
     * Never null: applySearchQuery and the restore path both turn null into an empty string.
     */
    public String searchQuery = "";
    /**
     * Either empty or "playlists"; an open category is marked by categoryJson instead, with this
     * field left empty.
     */
    public String overlayMode = "";
    /**
     * JSON text of the open category, empty when none, saved so a restore can reopen the same
     * channel list.
     */
    public String categoryJson = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Nothing else runs unless redirectToSplash returns true, so the views stay unbound in
        // that case.
        if (!MiscHelpers.ensureVerified(this)) return;
        MiscHelpers.awaitVerification(this);
        setContentView(R.layout.activity_tv);
        // Must follow setContentView, and every listener set below relies on the fields it fills.
        bindViews();
        getOnBackPressedDispatcher().addCallback(this, new BackPressHandler(this, 3));

        menuButton.setOnClickListener(new TvClickListener(this, DEFAULT_TAB));
        eventsButton.setOnClickListener(new TvClickListener(this, 1));
        sportsButton.setOnClickListener(new TvClickListener(this, 2));
        categoriesButton.setOnClickListener(new TvClickListener(this, 3));
        favoritesButton.setOnClickListener(new TvClickListener(this, 4));
        View[] tabs = {eventsButton, sportsButton, categoriesButton, favoritesButton};
        ActivityCallback tabFocus = new ActivityCallback(7, this);
        FocusListener focusListener = new FocusListener(2, tabFocus);
        // One focus listener is shared by all four tab buttons; null buttons are skipped instead
        // of failing.
        for (View tab : tabs) if (tab != null) tab.setOnFocusChangeListener(focusListener);

        refreshButton.setOnClickListener(new TvClickListener(this, 5));
        searchButton.setOnClickListener(new TvClickListener(this, 6));

        searchView.addTextChangedListener(new TextChangeWatcher(this, 2));

        Messages.configureNavigation(this, navigationView);
        navigationView.setNavigationItemSelectedListener(new TvMenuCallback(this));

        // A fresh start opens events; a restore replays the saved state in order: tab, then the
        // category or playlists overlay, then the search field.
        if (savedInstanceState == null) {
            selectTab(DEFAULT_TAB);
        } else {
            // The saved tab is clamped to 0..3, so a stored 7 becomes 3 (favourites) and -1
            // becomes 0.
            int tab = Math.max(DEFAULT_TAB, Math.min(3, savedInstanceState.getInt("active_tab", DEFAULT_TAB)));
            String query = savedInstanceState.getString("search_query", "");
            String overlay = savedInstanceState.getString("overlay_mode", "");
            String categoryArg = savedInstanceState.getString("category_json", "");
            searchQuery = query != null ? query : "";
            selectTab(tab);
            try {
                // A saved category takes precedence over a saved playlists overlay; invalid
                // category JSON throws here and falls back to selecting the tab again.
                if (!TextUtils.isEmpty(categoryArg)) openCategory(new JSONObject(categoryArg));
                else if ("playlists".equals(overlay)) showPlaylists();
            } catch (Exception ignored) { selectTab(tab); }
            // A non-empty query reopens the search field with its text; otherwise the empty query
            // is pushed to the visible fragment.
            if (!TextUtils.isEmpty(searchQuery)) {
                searchImage.setVisibility(View.VISIBLE);
                searchView.setVisibility(View.VISIBLE);
                searchView.setText(searchQuery);
            } else applySearchQuery("");
        }

        // The startup ad is shown only once
        AdDecisionManager startupAds = RemoteConfigManager.getInstance(this).startupSync;
        String startupAd = LinkResolver.normalizeUrl(startupAds.getSecondaryString("start_ad"));
        // MainActivity.startupAdShown is static, so the ad is offered at most once per process,
        // and it is set before the fragment is added so a recreated activity does not add it
        // again.
        if (!MainActivity.startupAdShown && !TextUtils.isEmpty(startupAd)) {
            MainActivity.startupAdShown = true;
            String startupAction = startupAds.getSecondaryString("start_ad_action");
            // The tag lookup keeps a second ad fragment from being added when one was restored by
            // the fragment manager.
            if (getSupportFragmentManager().findFragmentByTag("startup_ad") == null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                Fragment startupAdFragment = new StartupAdFragment();
                Bundle adArgs = new Bundle();
                adArgs.putString("arg_ad", startupAd);
                adArgs.putString("arg_action", startupAction);
                startupAdFragment.setArguments(adArgs);
                transaction.add(android.R.id.content, startupAdFragment, "startup_ad");
                transaction.commitNow();
            }
        }

        try {
            // Only a weak reference to this activity reaches the background task, so the task does
            // not keep a destroyed activity alive; any failure to submit it is swallowed so
            // onCreate still completes.
            WeakReference<TvActivity> activityRef = new WeakReference<>(this);
            Context applicationContext = getApplicationContext();
            AppExecutors.executor.execute(new BackgroundTask(applicationContext, 22, activityRef));
        } catch (Throwable ignored) {
        }
    }

    @Override public final void onResume() { super.onResume(); ActivityUtils.applyWindowFlags(this); ActivityHelper.attach(this); }

    @Override
    public final void onDestroy() {
        // Pairs with the attach done in every onResume.
        ActivityHelper.detach(this);
        super.onDestroy();
    }

    @Override public final void onSaveInstanceState(Bundle outState) {
        // These four fields are exactly the ones onCreate reads back when savedInstanceState is
        // present.
        outState.putInt("active_tab", activeTab);
        outState.putString("search_query", searchQuery);
        outState.putString("overlay_mode", overlayMode);
        outState.putString("category_json", categoryJson);
        super.onSaveInstanceState(outState);
    }

    /**
     * Shared by every screen change to put a fragment into containerId; a transaction already
     * marked for the back stack is reported as an illegal state instead of being run.
     */
    public final void addFragment(Fragment fragment, int containerId) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(containerId, fragment);
        transaction.commitNowAllowingStateLoss();
    }

    public final void showPlaylists() {
        // activeTab is left unchanged, so exitOverlay can bring back the same tab afterwards.
        navChangeCount += 1;
        overlayMode = "playlists";
        // Cleared so a restore chooses playlists instead of reopening an earlier category.
        categoryJson = "";
        channelsContainer.setVisibility(View.GONE);
        eventsContainer.setVisibility(View.GONE);
        sportsContainer.setVisibility(View.GONE);
        categoriesContainer.setVisibility(View.GONE);
        favoritesContainer.setVisibility(View.GONE);
        playlistsContainer.setVisibility(View.VISIBLE);
        titleText.setText("Playlists/IPTV");
        // A new PlaylistFragment is added on every call, not only when the container is empty.
        addFragment(new PlaylistFragment(),R.id.playlists_fragment_container);
    }

    public final void selectTab(int position) {
        navChangeCount += 1;
        // Set before exitOverlay because that call uses activeTab to decide which tab container to
        // show again.
        activeTab = position;
        // Cleared so a later restore lands on this tab instead of reopening a category.
        categoryJson = "";
        exitOverlay();
        titleText.setText(getString(R.string.app_name));
        eventsButton.setSelected(position == 0);
        sportsButton.setSelected(position == 1);
        categoriesButton.setSelected(position == 2);
        favoritesButton.setSelected(position == 3);
        // The selected tab's text uses colour cb and the other three white, alongside the selected
        // state set above.
        int tabOn = getColor(R.color.cb), tabOff = getColor(R.color.white);
        eventsButton.setTextColor(position == 0 ? tabOn : tabOff);
        sportsButton.setTextColor(position == 1 ? tabOn : tabOff);
        categoriesButton.setTextColor(position == 2 ? tabOn : tabOff);
        favoritesButton.setTextColor(position == 3 ? tabOn : tabOff);
        eventsContainer.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        sportsContainer.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
        categoriesContainer.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
        favoritesContainer.setVisibility(position == 3 ? View.VISIBLE : View.GONE);
        channelsContainer.setVisibility(View.GONE);
        playlistsContainer.setVisibility(View.GONE);
        // Tab fragments are created lazily, only while their container is still empty, so
        // switching back keeps the existing fragment; favourites instead refresh an existing
        // fragment on each selection.
        if (position == 0 && getSupportFragmentManager().findFragmentById(R.id.events_fragment_container) == null) {
            addFragment(new EventsFragment(),R.id.events_fragment_container);
        } else if (position == 1 && getSupportFragmentManager().findFragmentById(R.id.sports_fragment_container) == null) {
            Fragment sportsFragment = new ChannelListFragment();
            Bundle args = new Bundle();
            args.putString("mode", "sports");
            sportsFragment.setArguments(args);
            addFragment(sportsFragment, R.id.sports_fragment_container);
        } else if (position == 2 && getSupportFragmentManager().findFragmentById(R.id.categories_fragment_container) == null) {
            addFragment(new CategoryFragment(),R.id.categories_fragment_container);
        } else if (position == 3) {
            Fragment favorites = getSupportFragmentManager().findFragmentById(R.id.fav_fragment_container);
            if (favorites == null) addFragment(new FavouritesFragment(),R.id.fav_fragment_container);
            else if (favorites instanceof FavouritesFragment) ((FavouritesFragment) favorites).reload();
        }
        // Pushes the stored query to the fragment now visible, so a search survives tab switches.
        applySearchQuery(searchQuery);
    }

    @Override
    public final void setToolbarTitle(String title) {
        // A null or empty title falls back to the app name.
        titleText.setText(TextUtils.isEmpty(title) ? getString(R.string.app_name) : title);
    }

    @Override
    public final void openCategory(JSONObject category) {
        navChangeCount += 1;
        // A null category becomes an empty object, whose missing "name" makes the title fall back
        // to the app name.
        if (category == null) category = new JSONObject();
        overlayMode = "";
        // overlayMode is cleared so getCurrentFragment finds the channel list through the visible
        // channels container, not the playlists check.
        categoryJson = category.toString();
        favoritesContainer.setVisibility(View.GONE);
        playlistsContainer.setVisibility(View.GONE);
        RemoteConfigManager.getInstance(this);
        JSONObject resolved = ActivityUtils.activatedConfig(category);
        titleText.setText(resolved.optString("name", getString(R.string.app_name)));
        channelsContainer.setVisibility(View.VISIBLE);
        categoriesContainer.setVisibility(View.GONE);
        sportsContainer.setVisibility(View.GONE);
        eventsContainer.setVisibility(View.GONE);
        String categoryArg = category.toString();
        // A new ChannelListFragment in category mode is added on every call, carrying the category
        // as JSON text.
        Fragment channelsFragment = new ChannelListFragment();
        Bundle args = new Bundle();
        args.putString("mode", "category");
        args.putString("category", categoryArg);
        channelsFragment.setArguments(args);
        addFragment(channelsFragment, R.id.channels_fragment_container);
        applySearchQuery(searchQuery);
    }

    @Override
    public final void clearSearch() {
        searchView.setText("");
        applySearchQuery("");
    }

    @Override public final int getNavVersion() { return navChangeCount; }

    /** A playlist entry of a channel list opens as a channel list, as a category does. */
    @Override public final void openPlaylist(JSONObject playlist) { openCategory(playlist); }

    @Override public final int currentPosition() { return getNavVersion(); }

    public final Fragment getCurrentFragment() {
        // Priority is a visible channel list first, then the playlists overlay, then the tab; any
        // activeTab other than 0 to 2 maps to favourites.
        if (channelsContainer.getVisibility() == View.VISIBLE) return getSupportFragmentManager().findFragmentById(R.id.channels_fragment_container);
        if ("playlists".equals(overlayMode)) return getSupportFragmentManager().findFragmentById(R.id.playlists_fragment_container);
        return activeTab == 0 ? getSupportFragmentManager().findFragmentById(R.id.events_fragment_container)
                : activeTab == 1 ? getSupportFragmentManager().findFragmentById(R.id.sports_fragment_container)
                : activeTab == 2 ? getSupportFragmentManager().findFragmentById(R.id.categories_fragment_container)
                : getSupportFragmentManager().findFragmentById(R.id.fav_fragment_container);
    }

    private void bindViews() {
        drawerLayout = findViewById(R.id.drawerLayout);
        navigationView = findViewById(R.id.navigationView);
        menuButton = findViewById(R.id.menu_btn);
        eventsButton = findViewById(R.id.events_btn);
        sportsButton = findViewById(R.id.sports_btn);
        categoriesButton = findViewById(R.id.cats_btn);
        favoritesButton = findViewById(R.id.fav_btn);
        titleText = findViewById(R.id.title_txt);
        refreshButton = findViewById(R.id.refresh_btn);
        searchButton = findViewById(R.id.search_btn);
        searchImage = findViewById(R.id.search_img);
        searchView = findViewById(R.id.search_view);
        eventsContainer = findViewById(R.id.events_fragment_container);
        categoriesContainer = findViewById(R.id.categories_fragment_container);
        sportsContainer = findViewById(R.id.sports_fragment_container);
        channelsContainer = findViewById(R.id.channels_fragment_container);
        favoritesContainer = findViewById(R.id.fav_fragment_container);
        playlistsContainer = findViewById(R.id.playlists_fragment_container);
    }

    public final void applySearchQuery(String query) {
        // null is stored as an empty string, so searchQuery is always safe to save and compare.
        searchQuery = query == null ? "" : query;
        Fragment currentFragment = getCurrentFragment();
        // Only fragments implementing RefreshListener receive the query; for others it stays
        // stored and reaches the next searchable fragment shown.
        if (currentFragment instanceof RefreshListener) {
            ((RefreshListener) currentFragment).setSearchQuery(searchQuery);
        }
    }

    public final void exitOverlay() {
        // Only the playlists overlay is left here; with a category open overlayMode is empty and
        // nothing changes, which is why selectTab sets every container itself afterwards.
        if (overlayMode.isEmpty()) return;
        navChangeCount += 1;
        overlayMode = "";
        favoritesContainer.setVisibility(activeTab == 3 ? View.VISIBLE : View.GONE);
        playlistsContainer.setVisibility(View.GONE);
        titleText.setText(getString(R.string.app_name));
        eventsContainer.setVisibility(activeTab == 0 ? View.VISIBLE : View.GONE);
        sportsContainer.setVisibility(activeTab == 1 ? View.VISIBLE : View.GONE);
        categoriesContainer.setVisibility(activeTab == 2 ? View.VISIBLE : View.GONE);
        channelsContainer.setVisibility(View.GONE);
        applySearchQuery(searchQuery);
    }

}
