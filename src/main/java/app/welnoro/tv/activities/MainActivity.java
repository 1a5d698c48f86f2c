/*
 * Hosts the main screen: a toolbar with a search action, a navigation drawer, a bottom bar and six
 * fragment containers. Three tabs (events, sports, categories) and three full-screen views (a
 * category's channel list, favourites, playlists) are shown by toggling container visibility.
 * activeTab, overlayMode and categoryJson together record what is shown. They are saved in
 * onSaveInstanceState and replayed in onCreate. Every navigation step increments navVersion,
 * which getNavVersion exposes. searchQuery is kept across switches and reapplied to whichever
 * fragment getCurrentFragment reports.
 */
package app.welnoro.tv.activities;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.welnoro.tv.R;
import app.welnoro.tv.view.WelnoroBottomBar;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.navigation.NavigationView;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

import unnamed.ActionExpandListener;
import unnamed.ActivityHelper;
import unnamed.ActivityUtils;
import unnamed.AdDecisionManager;
import unnamed.AppExecutors;
import unnamed.BackPressHandler;
import unnamed.BackgroundTask;
import unnamed.BaseActivity;
import unnamed.CategoryFragment;
import unnamed.ChannelListFragment;
import unnamed.DispatchClickListener;
import unnamed.EventsFragment;
import unnamed.FavouritesFragment;
import unnamed.LinkResolver;
import unnamed.ListenerHost;
import unnamed.MenuItemListener;
import unnamed.Messages;
import unnamed.MiscHelpers;
import unnamed.PlaylistAccess;
import unnamed.PlaylistFragment;
import unnamed.RemoteConfigManager;
import unnamed.SearchQueryListener;
import unnamed.RefreshListener;
import unnamed.StartupAdFragment;

public class MainActivity extends BaseActivity implements ListenerHost, PlaylistAccess {
    /**
     * Static, so the startup ad is offered at most once per process, even when the activity is
     * recreated.
     */
    public static boolean startupAdShown;

    public DrawerLayout drawerLayout;
    public MaterialToolbar toolbar;
    public WelnoroBottomBar bottomBar;
    public FrameLayout eventsContainer;
    public FrameLayout categoriesContainer;
    public FrameLayout sportsContainer;
    public FrameLayout channelsContainer;
    public FrameLayout favouritesContainer;
    public FrameLayout playlistsContainer;
    /**
     * 0 = events, 1 = sports, 2 = categories; the three tab containers are shown according to this
     * value.
     */
    public int activeTab;
    /**
     * Incremented by every navigation method, so a value read earlier no longer matches after any
     * switch.
     */
    public int navVersion;
    public long lastNavTime;
    public String searchQuery = "";
    /**
     * "" when a tab is shown, otherwise "fav" or "playlists".
     */
    public String overlayMode = "";
    /**
     * Raw JSON of the open category, or "" when no category view is open; onCreate reopens it when
     * non-empty.
     */
    public String categoryJson = "";

    @Override
    public final void onCreate(Bundle state) {
        super.onCreate(state);
        // Nothing below runs when redirectToSplash returns false, so no views are inflated in that
        // case.
        if(!MiscHelpers.ensureVerified(this)) return;
        MiscHelpers.awaitVerification(this);

        setContentView(R.layout.activity_main);
        drawerLayout=findViewById(R.id.drawerLayout);
        toolbar=findViewById(R.id.toolbar);
        bottomBar=findViewById(R.id.bottom_navigation);
        eventsContainer=findViewById(R.id.events_fragment_container);
        categoriesContainer=findViewById(R.id.categories_fragment_container);
        sportsContainer=findViewById(R.id.sports_fragment_container);
        channelsContainer=findViewById(R.id.channels_fragment_container);
        favouritesContainer=findViewById(R.id.fav_fragment_container);
        playlistsContainer=findViewById(R.id.playlists_fragment_container);
        toolbar.setNavigationIcon(R.drawable.menu_24px);
        toolbar.setNavigationOnClickListener(new DispatchClickListener(17,this));
        toolbar.setOnMenuItemClickListener(new MenuItemListener(this));
        MenuItem searchItem=toolbar.getMenu().findItem(R.id.search);
        // The SearchView is configured only if the menu actually provides one as the action view.
        if(searchItem!=null&&searchItem.getActionView() instanceof SearchView) {
            SearchView searchView=(SearchView)searchItem.getActionView();
            searchView.setQueryHint("Search");
            TextView textView=searchView.findViewById(R.id.search_src_text);
            if(textView!=null) {
                textView.setTextColor(getColor(R.color.white));
                textView.setHintTextColor(getColor(R.color.text_secondary));
            }
            searchView.setOnQueryTextListener(new SearchQueryListener(this,searchView));
            searchItem.setOnActionExpandListener(new ActionExpandListener(this,0,searchView));
        }
        NavigationView navigationView=findViewById(R.id.navigationView);
        Messages.configureNavigation(this,navigationView);
        navigationView.setNavigationItemSelectedListener(new MenuItemListener(this));
        bottomBar.setOnItemSelectedListener(new MenuItemListener(this));
        getOnBackPressedDispatcher().addCallback(this,new BackPressHandler(this,0));
        // On a fresh start the events tab is shown. On recreation the saved state is replayed
        // instead.
        if(state==null) {
            selectTab(0);
        } else {
            // The saved tab is clamped into 0..2, so a stored 5 becomes 2 and -1 becomes 0.
            int tab=Math.max(0,Math.min(2,state.getInt("active_tab",0)));
            String query=state.getString("search_query","");
            String mode=state.getString("overlay_mode","");
            String category=state.getString("category_json","");
            // searchQuery is set before selectTab, so the tab's fragment receives the restored
            // query.
            searchQuery=query==null?"":query;
            selectTab(tab);
            // A saved category wins over a saved overlay. If reopening fails, for example on
            // unparsable JSON, the tab is selected again as a fallback.
            try {
                if(!TextUtils.isEmpty(category)) openCategory(new JSONObject(category));
                else if("playlists".equals(mode)) showPlaylists();
                else if("fav".equals(mode)) showFavourites();
            } catch(Exception ignored) {
                selectTab(tab);
            }
            // An empty saved query is pushed straight to the fragment. A non-empty one expands the
            // search action first so it shows in the toolbar, and falls back to a direct apply
            // when there is no SearchView.
            if(TextUtils.isEmpty(searchQuery)) {
                applySearchQuery("");
            } else {
                MenuItem savedSearchItem=toolbar.getMenu().findItem(R.id.search);
                if(savedSearchItem!=null&&savedSearchItem.getActionView() instanceof SearchView) {
                    savedSearchItem.expandActionView();
                    ((SearchView)savedSearchItem.getActionView()).setQuery(searchQuery,false);
                } else {
                    applySearchQuery(searchQuery);
                }
            }
        }
        // The startup ad runs only when the normalized "start_ad" URL is non-empty and the static
        // flag is still false.
        AdDecisionManager sync=RemoteConfigManager.getInstance(this).startupSync;
        String adUrl=LinkResolver.normalizeUrl(sync.getSecondaryString("start_ad"));
        if(!startupAdShown&&!TextUtils.isEmpty(adUrl)) {
            // The flag is set before the fragment check, so the ad is not offered again even if a
            // fragment tagged "startup_ad" already exists.
            startupAdShown=true;
            String action=sync.getSecondaryString("start_ad_action");
            if(getSupportFragmentManager().findFragmentByTag("startup_ad")==null) {
                FragmentTransaction transaction=getSupportFragmentManager().beginTransaction();
                Fragment fragment=new StartupAdFragment();
                Bundle args=new Bundle();
                args.putString("arg_ad",adUrl);
                args.putString("arg_action",action);
                fragment.setArguments(args);
                // The ad fragment goes into android.R.id.content under the tag "startup_ad", which
                // the lookup above uses to avoid adding it twice.
                transaction.add(android.R.id.content,fragment,"startup_ad");
                transaction.commitNow();
            }
        }
        try {
            // The task holds the activity only through a WeakReference, so a pending task does not
            // keep a destroyed activity reachable.
            WeakReference<Object> ref=new WeakReference<>(this);
            Context appContext=getApplicationContext();
            AppExecutors.executor.execute(new BackgroundTask(appContext,22,ref));
        } catch(Throwable ignored) {
        }
    }

    @Override
    public final void onDestroy() {
        // Pairs with bindActivity in onResume.
        ActivityHelper.unbindActivity(this);
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        ActivityUtils.applyWindowFlags(this);
        ActivityHelper.bindActivity(this);
    }

    @Override
    public final void onSaveInstanceState(Bundle state) {
        // These four keys are read back, with the same names, in onCreate.
        state.putInt("active_tab",activeTab);
        state.putString("search_query",searchQuery);
        state.putString("overlay_mode",overlayMode);
        state.putString("category_json",categoryJson);
        super.onSaveInstanceState(state);
    }

    /**
     * Switches to tab index: it clears any open category and any favourites or playlists view,
     * updates the bottom bar, title and icon, and shows only that tab's container. activeTab is
     * set before clearOverlay, so clearOverlay's own visibility pass already uses the new tab. A
     * tab's fragment is created only the first time, when its container has none. The stored query
     * is then reapplied to the new current fragment.
     */
    public final void selectTab(int index) {
        navVersion++;
        activeTab=index;
        categoryJson="";
        clearOverlay();
        bottomBar.setItemActiveIndex(index);
        toolbar.setNavigationIcon(R.drawable.menu_24px);
        updateTitle();
        eventsContainer.setVisibility(index==0?View.VISIBLE:View.GONE);
        sportsContainer.setVisibility(index==1?View.VISIBLE:View.GONE);
        categoriesContainer.setVisibility(index==2?View.VISIBLE:View.GONE);
        channelsContainer.setVisibility(View.GONE);
        if(index==0&&getSupportFragmentManager().findFragmentById(R.id.events_fragment_container)==null) {
            addFragment(new EventsFragment(),R.id.events_fragment_container);
        } else if(index==1&&getSupportFragmentManager().findFragmentById(R.id.sports_fragment_container)==null) {
            Fragment fragment=new ChannelListFragment();
            Bundle args=new Bundle();
            args.putString("mode","sports");
            fragment.setArguments(args);
            addFragment(fragment,R.id.sports_fragment_container);
        } else if(index==2&&getSupportFragmentManager().findFragmentById(R.id.categories_fragment_container)==null) {
            addFragment(new CategoryFragment(),R.id.categories_fragment_container);
        }
        applySearchQuery(searchQuery);
    }

    /**
     * Returns to the current tab without changing activeTab or overlayMode and without creating
     * fragments. It hides the channel list, restores the menu icon, title and tab visibility, and
     * reapplies the search query.
     */
    public final void restoreTabs() {
        navVersion++;
        categoryJson="";
        channelsContainer.setVisibility(View.GONE);
        toolbar.setNavigationIcon(R.drawable.menu_24px);
        eventsContainer.setVisibility(activeTab==0?View.VISIBLE:View.GONE);
        sportsContainer.setVisibility(activeTab==1?View.VISIBLE:View.GONE);
        categoriesContainer.setVisibility(activeTab==2?View.VISIBLE:View.GONE);
        updateTitle();
        applySearchQuery(searchQuery);
    }

    public final void updateTitle() {
        // Any value other than 1 or 2 falls back to the app name.
        if(activeTab==1) {
            toolbar.setTitle("Sports");
        } else if(activeTab==2) {
            toolbar.setTitle("Categories");
        } else {
            toolbar.setTitle(R.string.app_name);
        }
    }

    @Override
    public final void setToolbarTitle(String title) {
        // An empty or null title falls back to the app name.
        toolbar.setTitle(TextUtils.isEmpty(title)?getString(R.string.app_name):title);
    }

    /**
     * Shows the channel list for a category over the current tab; a null category becomes an empty
     * object. The title is taken in order from the normalized "name", the normalized "title", the
     * raw "name", and otherwise "Categories". Example: normalized {"title":"Cricket"} with no name
     * gives "Cricket". activeTab is left unchanged, and categoryJson and the fragment receive the
     * raw category, not the normalized one.
     */
    @Override
    public final void openCategory(JSONObject category) {
        String title;
        navVersion++;
        if(category==null) category=new JSONObject();
        overlayMode="";
        categoryJson=category.toString();
        favouritesContainer.setVisibility(View.GONE);
        playlistsContainer.setVisibility(View.GONE);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        RemoteConfigManager.getInstance(this);
        JSONObject normalized=ActivityUtils.activatedConfig(category);
        String name=normalized.optString("name","");
        String normalizedTitle=normalized.optString("title","");
        String originalTitle=category.optString("name","");
        String resolved=TextUtils.isEmpty(normalizedTitle)?originalTitle:normalizedTitle;
        String finalTitle=TextUtils.isEmpty(name)?resolved:name;
        if(TextUtils.isEmpty(finalTitle)) title="Categories";
        else title=finalTitle;
        toolbar.setTitle(title);
        channelsContainer.setVisibility(View.VISIBLE);
        categoriesContainer.setVisibility(View.GONE);
        sportsContainer.setVisibility(View.GONE);
        eventsContainer.setVisibility(View.GONE);
        String json=category.toString();
        Fragment fragment=new ChannelListFragment();
        Bundle args=new Bundle();
        args.putString("mode","category");
        args.putString("category",json);
        fragment.setArguments(args);
        addFragment(fragment,R.id.channels_fragment_container);
        applySearchQuery(searchQuery);
    }

    /**
     * Hides all other containers, shows favourites, switches to the back icon and reapplies the
     * query. A new FavouritesFragment is added on every call.
     */
    public final void showFavourites() {
        navVersion++;
        overlayMode="fav";
        categoryJson="";
        channelsContainer.setVisibility(View.GONE);
        eventsContainer.setVisibility(View.GONE);
        sportsContainer.setVisibility(View.GONE);
        categoriesContainer.setVisibility(View.GONE);
        favouritesContainer.setVisibility(View.VISIBLE);
        playlistsContainer.setVisibility(View.GONE);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setTitle("Favourites");
        addFragment(new FavouritesFragment(),R.id.fav_fragment_container);
        applySearchQuery(searchQuery);
    }

    /**
     * Like showFavourites but for playlists. A new PlaylistFragment is added each time, and the
     * search query is not reapplied here.
     */
    public final void showPlaylists() {
        navVersion++;
        overlayMode="playlists";
        categoryJson="";
        channelsContainer.setVisibility(View.GONE);
        eventsContainer.setVisibility(View.GONE);
        sportsContainer.setVisibility(View.GONE);
        categoriesContainer.setVisibility(View.GONE);
        favouritesContainer.setVisibility(View.GONE);
        playlistsContainer.setVisibility(View.VISIBLE);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setTitle("Playlists/IPTV");
        addFragment(new PlaylistFragment(),R.id.playlists_fragment_container);
    }

    /**
     * A no-op when no overlay is open, so selectTab can call it every time without bumping
     * navVersion twice.
     */
    public final void clearOverlay() {
        if(overlayMode.isEmpty()) return;
        navVersion++;
        overlayMode="";
        favouritesContainer.setVisibility(View.GONE);
        playlistsContainer.setVisibility(View.GONE);
        toolbar.setNavigationIcon(R.drawable.menu_24px);
        updateTitle();
        eventsContainer.setVisibility(activeTab==0?View.VISIBLE:View.GONE);
        sportsContainer.setVisibility(activeTab==1?View.VISIBLE:View.GONE);
        categoriesContainer.setVisibility(activeTab==2?View.VISIBLE:View.GONE);
        channelsContainer.setVisibility(View.GONE);
        applySearchQuery(searchQuery);
    }

    public final void addFragment(Fragment fragment,int containerId) {
        FragmentTransaction transaction=getSupportFragmentManager().beginTransaction();
        transaction.replace(containerId,fragment);
        transaction.commitNowAllowingStateLoss();
    }

    /**
     * Returns true only when the playlists view is open and its PlaylistFragment's handleBack
     * returns true; every other case returns false.
     */
    public final boolean handlePlaylistsBack() {
        if("playlists".equals(overlayMode)) {
            Fragment fragment=getSupportFragmentManager().findFragmentById(R.id.playlists_fragment_container);
            if(fragment instanceof PlaylistFragment) {
                return ((PlaylistFragment)fragment).handleBack();
            }
            return false;
        }
        return false;
    }

    /**
     * The order is the precedence of what is on screen: an open category first, then favourites or
     * playlists, then the active tab's container. It may return null when that container has no
     * fragment yet.
     */
    public final Fragment getCurrentFragment() {
        if(channelsContainer.getVisibility()==View.VISIBLE) {
            return getSupportFragmentManager().findFragmentById(R.id.channels_fragment_container);
        }
        if("fav".equals(overlayMode)) {
            return getSupportFragmentManager().findFragmentById(R.id.fav_fragment_container);
        }
        if("playlists".equals(overlayMode)) {
            return getSupportFragmentManager().findFragmentById(R.id.playlists_fragment_container);
        }
        if(activeTab==0) {
            return getSupportFragmentManager().findFragmentById(R.id.events_fragment_container);
        }
        if(activeTab==1) {
            return getSupportFragmentManager().findFragmentById(R.id.sports_fragment_container);
        }
        return getSupportFragmentManager().findFragmentById(R.id.categories_fragment_container);
    }

    public final void applySearchQuery(String query) {
        // The query is stored even when the current fragment is not a RefreshListener, so later
        // navigation can reapply it.
        searchQuery=query==null?"":query;
        Fragment fragment=getCurrentFragment();
        if(fragment instanceof RefreshListener) {
            ((RefreshListener)fragment).setSearchQuery(searchQuery);
        }
    }

    @Override
    public final void clearSearch() {
        // Clears the SearchView text, if there is one, and then clears the stored query and the
        // fragment's filter.
        MenuItem item=toolbar.getMenu().findItem(R.id.search);
        if(item!=null&&item.getActionView() instanceof SearchView) {
            ((SearchView)item.getActionView()).setQuery("",false);
        }
        applySearchQuery("");
    }

    @Override
    public final int getNavVersion() {
        return navVersion;
    }

    /** A playlist entry of a channel list opens as a channel list, as a category does. */
    @Override
    public final void openPlaylist(JSONObject playlist) {
        openCategory(playlist);
    }

    @Override
    public final int currentPosition() {
        return getNavVersion();
    }
}
