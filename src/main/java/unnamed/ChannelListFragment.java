/*
 * Shows channels from JSON in a grid that can be filtered by section tab and by a delayed search
 * box. onCreateView reads the mode and category arguments and wires the views and listeners. In
 * sports mode it first shows the cached slugs from the store, then calls loadChannels, which hands
 * the fetch to ContentLoadTask on the network executor with a fresh requestId. setChannels
 * rebuilds the channel list and the tabs, then runs applyFilters, which fills the adapter; search
 * and tab changes run applyFilters again. playChannel packs the current mode, section, search and
 * row token into a params object and sends it to the activity.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.welnoro.tv.R;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelListFragment extends Fragment implements SearchChangeListener, RefreshListener {

    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    public TextView emptyText;
    public View tabContainer;
    public ImageView chooseButton;
    public TabLayout tabLayout;
    public NavigationMenuAdapter adapter;
    public RemoteConfigManager store;

    public String mode;
    public JSONObject category;

    /**
     * Every visible channel before any filtering; applyFilters only reads it, so the unfiltered
     * set survives a search.
     */
    public final ArrayList<JSONObject> channels = new ArrayList<>();
    /**
     * Distinct group keys in first-seen order, compared without regard to case; tab i+1 shows
     * entry i because tab 0 is ALL.
     */
    public final ArrayList<String> sectionNames = new ArrayList<>();
    /**
     * Always stored trimmed and lower-cased in Locale.US, so applyFilters can compare it directly
     * against lower-cased text.
     */
    public String searchQuery = "";
    /**
     * Empty means the ALL tab; any other value is matched against groupKey without regard to case.
     */
    public String section = "";
    public boolean updatingTabs;
    /**
     * Incremented on every load and on view teardown; ContentLoadTask gets the value current when
     * it was started.
     */
    public int requestId;
    public int searchVersion;
    public int generation;
    public PlaylistResult categoryRows;
    public JSONArray rowsData;
    public boolean loading;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public DispatchRunnable pendingSearch;
    public Dialog dialog;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_channel, container, false);
        store = RemoteConfigManager.getInstance(requireContext());

        // A missing arguments bundle or a missing key both fall back to "sports".
        mode = getArguments() == null ? "sports" : getArguments().getString("mode", "sports");
        try {
            String rawCategory = getArguments() == null ? "" : getArguments().getString("category", "");
            // Malformed category JSON lands in the catch and becomes an empty object, so later
            // optString calls on it never see null.
            category = TextUtils.isEmpty(rawCategory) ? new JSONObject() : new JSONObject(rawCategory);
        } catch (Exception ignored) {
            category = new JSONObject();
        }

        swipeRefreshLayout = root.findViewById(R.id.refresh_layout);
        recyclerView = root.findViewById(R.id.recycler_view);
        emptyText = root.findViewById(R.id.not_available);
        tabContainer = root.findViewById(R.id.tab_layout_container);
        chooseButton = root.findViewById(R.id.choose_btn);
        tabLayout = root.findViewById(R.id.tab_layout);

        adapter = new NavigationMenuAdapter(new ChannelActionCallbacks(this), new ChannelActionCallbacks(this));
        UrlUtils.configureGridLayout(recyclerView, 4, 96);
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(new ChannelActionCallbacks(this));

        if (tabLayout != null) {
            tabLayout.addOnTabSelectedListener(new ChannelTabListener(0, this));
        }
        if (chooseButton != null) {
            chooseButton.setOnClickListener(new DispatchClickListener(0, this));
        }

        // Cached sports slugs are shown at once if present; loadChannels below still runs and can
        // replace them.
        if ("sports".equals(mode) && store.sportsSlugs.length() > 0) {
            setChannels(store.sportsSlugs);
        }
        loadChannels(false);
        return root;
    }

    @Override
    public final void onDestroyView() {
        // After this increment, the id held by any ContentLoadTask still in flight no longer
        // equals requestId; loading is cleared so a recreated view can start a new load.
        requestId++;
        loading = false;
        categoryRows = null;
        rowsData = null;
        generation++;
        searchVersion++;
        // The delayed search runnable is removed so it cannot run after the views below are set to
        // null.
        if (pendingSearch != null) {
            handler.removeCallbacks(pendingSearch);
            pendingSearch = null;
        }
        dismissDialog();
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }
        swipeRefreshLayout = null;
        recyclerView = null;
        emptyText = null;
        tabContainer = null;
        chooseButton = null;
        tabLayout = null;
        adapter = null;
        super.onDestroyView();
    }

    @Override
    public final void setSearchQuery(String query) {
        searchQuery = query == null ? "" : query.trim().toLowerCase(Locale.US);
        if (recyclerView == null) {
            return;
        }
        if (pendingSearch != null) {
            handler.removeCallbacks(pendingSearch);
        }
        // Each change cancels the previous runnable and posts a new one with a higher version 180
        // ms later; typing three letters quickly leaves only the last posted runnable, with
        // version N+3, in the queue.
        int version = ++searchVersion;
        pendingSearch = new DispatchRunnable(version, 2, this);
        handler.postDelayed(pendingSearch, 180);
    }

    @Override
    public final void reload() {
        loadChannels(true);
    }

    public final void loadChannels(boolean force) {
        SwipeRefreshLayout refreshLayout = swipeRefreshLayout;
        // Ignored with no view, or while a load is running; a pull-to-refresh during a load starts
        // nothing new.
        if (refreshLayout == null || loading) {
            return;
        }
        loading = true;
        categoryRows = null;
        final int id = ++requestId;
        // The spinner is shown for a forced refresh, or for a normal load only when the grid is
        // still empty.
        refreshLayout.setRefreshing(force || adapter.items.size() == 0);
        // Because loading is now true, an empty grid shows the loading text rather than the
        // unavailable text.
        updateEmptyState(adapter.items.size());
        String personalPlaylist = personalPlaylistSource();
        AppExecutors.networkIO.execute(new ContentLoadTask(this, personalPlaylist, force, id));
    }

    public final String personalPlaylistSource() {
        // An explicit personal_playlist argument wins; otherwise a URL is derived from the
        // category config's api value, but only when hosted inside a PlaylistFragment. Null means
        // the list is not a personal playlist.
        String playlist = getArguments() == null ? null : getArguments().getString("personal_playlist");
        if (playlist == null && getParentFragment() instanceof PlaylistFragment) {
            return ValidationUtils.resolveApiUrl(ActivityUtils.activatedConfig(category).optString("api", ""), false);
        }
        return playlist;
    }

    public final void setChannels(JSONArray updatedChannels) {
        channels.clear();
        for (int index = 0; index < updatedChannels.length(); index++) {
            JSONObject channel = updatedChannels.optJSONObject(index);
            // A channel is dropped only when visible is explicitly false; a missing key counts as
            // true.
            if (channel != null && JsonUtils.normalizeChannel(channel).optBoolean("visible", true)) {
                // Personal-playlist channels are tagged in place, which changes the JSON objects
                // the caller passed in.
                if (personalPlaylistSource() != null) {
                    try {
                        channel.put("__welnoro_personal_playlist", true);
                    } catch (JSONException ignored) {
                    }
                }
                channels.add(channel);
            }
        }
        // Tabs are rebuilt first because rebuildTabs may clear a section that no longer exists,
        // and applyFilters must see that cleared value.
        rebuildTabs();
        applyFilters(true);
    }

    /**
     * Returns the first usable value among category, group, section, group-title, group_title,
     * genre and language. Example: {"category":"null","genre":"News"} skips the literal "null" and
     * returns "News". The language value is returned as is, trimmed, even if it reads "null".
     */
    public static String groupKey(JSONObject channel) {
        JSONObject object = JsonUtils.normalizeChannel(channel);
        return firstNonEmpty(
                object.optString("category", ""),
                firstNonEmpty(
                        object.optString("group", ""),
                        firstNonEmpty(
                                object.optString("section", ""),
                                firstNonEmpty(
                                        object.optString("group-title", ""),
                                        firstNonEmpty(
                                                object.optString("group_title", ""),
                                                firstNonEmpty(
                                                        object.optString("genre", ""),
                                                        object.optString("language", "")))))));
    }

    public final void rebuildTabs() {
        sectionNames.clear();
        for (JSONObject channel : channels) {
            String key = groupKey(channel);
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            // Deduplication ignores case, and the first spelling seen is kept: "News" then "NEWS"
            // gives a single tab, "News".
            String normalized = key.trim().toLowerCase(Locale.US);
            boolean exists = false;
            for (String existing : sectionNames) {
                if ((existing == null ? "" : existing.trim().toLowerCase(Locale.US)).equals(normalized)) {
                    exists = true;
                    break;
                }
            }
            if (!exists) {
                sectionNames.add(key);
            }
        }

        if (tabContainer != null) {
            tabContainer.setVisibility(sectionNames.isEmpty() ? View.GONE : View.VISIBLE);
        }
        if (tabLayout == null) {
            return;
        }

        // A stored section with no matching tab any more is reset to ALL, so the filter cannot
        // hide everything.
        if (!TextUtils.isEmpty(section)) {
            String normalizedSection = section.trim().toLowerCase(Locale.US);
            boolean found = false;
            for (String name : sectionNames) {
                if ((name == null ? "" : name.trim().toLowerCase(Locale.US)).equals(normalizedSection)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                section = "";
            }
        }

        // Set while the tabs are recreated and reselected below.
        updatingTabs = true;
        tabLayout.removeAllTabs();
        // ALL is always added first, at index 0.
        tabLayout.addTab(tabLayout.newTab().setText("ALL"), tabLayout.getTabCount() == 0);
        int selected = 0;
        for (int index = 0; index < sectionNames.size(); index++) {
            String name = sectionNames.get(index);
            tabLayout.addTab(tabLayout.newTab().setText(name), tabLayout.getTabCount() == 0);
            String normalizedName = name == null ? "" : name.trim().toLowerCase(Locale.US);
            String normalizedSection = section == null ? "" : section.trim().toLowerCase(Locale.US);
            if (normalizedName.equals(normalizedSection)) {
                // Example: with section "news" and names ["Sports","News"], selected becomes 2
                // (ALL=0, Sports=1, News=2).
                selected = index + 1;
            }
        }

        TabLayout.Tab selectedTab = tabLayout.getTabAt(selected);
        if (selectedTab != null) {
            TabLayout parent = selectedTab.parent;
            if (parent == null) {
                // When the tab has no parent, the method returns here before updatingTabs is set
                // back to false.
                AppLogger.warn("Tab not attached to a TabLayout");
                return;
            } else {
                parent.selectTab(selectedTab, true);
            }
        }
        updatingTabs = false;
    }

    /**
     * The text "null", in any case, counts as empty, like a blank string. Example: firstNonEmpty("
     * NULL ", " x ") returns "x". The fallback is only trimmed, never checked.
     */
    public static String firstNonEmpty(String first, String fallback) {
        String value = first == null ? "" : first.trim();
        if (!TextUtils.isEmpty(value) && !"null".equalsIgnoreCase(value)) {
            return value;
        }
        return fallback == null ? "" : fallback.trim();
    }

    public final void applyFilters(boolean updateCache) {
        ArrayList<JSONObject> filtered = new ArrayList<>();
        for (JSONObject channel : channels) {
            // The section test runs first, so search only looks within the chosen tab.
            boolean matchesSection = TextUtils.isEmpty(section) || section.trim().toLowerCase(Locale.US).equals(groupKey(channel).trim().toLowerCase(Locale.US));
            if (!matchesSection) {
                continue;
            }
            boolean matchesSearch = TextUtils.isEmpty(searchQuery);
            if (!matchesSearch) {
                JSONObject object = JsonUtils.normalizeChannel(channel);
                // Joins the display name and the group fields with spaces, then does a substring
                // test: the query "spo" matches a genre of "Sports".
                String text = new StringBuilder()
                        .append(channelDisplayName(channel)).append(" ")
                        .append(object.optString("title", "")).append(" ")
                        .append(object.optString("channel_name", "")).append(" ")
                        .append(object.optString("category", "")).append(" ")
                        .append(object.optString("group", "")).append(" ")
                        .append(object.optString("section", "")).append(" ")
                        .append(object.optString("genre", "")).append(" ")
                        .append(object.optString("language", ""))
                        .toString();
                matchesSearch = text.toLowerCase(Locale.US).contains(searchQuery);
            }
            if (matchesSearch) {
                filtered.add(channel);
            }
        }
        // The adapter is told to update its cache only when the caller asks and no search is
        // active, so a search result is never passed as cacheable.
        adapter.setChannels(filtered, updateCache && TextUtils.isEmpty(searchQuery));
        updateEmptyState(filtered.size());
    }

    /**
     * Order is name, then title, then channel_name. "Channel" is used only when the channel_name
     * key is absent; a present but empty channel_name yields "".
     */
    public static String channelDisplayName(JSONObject channel) {
        JSONObject object = JsonUtils.normalizeChannel(channel);
        String name = object.optString("name", "");
        String title = object.optString("title", "");
        String channelName = object.optString("channel_name", "Channel");
        if (TextUtils.isEmpty(title)) {
            title = channelName;
        }
        if (TextUtils.isEmpty(name)) {
            return title;
        }
        return name;
    }

    public final void updateEmptyState(int count) {
        // 1: items are shown, 2: still loading, 3: nothing to show
        int status = count != 0 ? 1 : loading ? 2 : 3;
        if (status == 2) {
            emptyText.setText("sports".equals(mode) ? R.string.sports_channels_loading : R.string.channels_loading);
        } else if (status == 3 && !TextUtils.isEmpty(searchQuery)) {
            emptyText.setText(R.string.channels_no_matches);
        } else {
            emptyText.setText(R.string.channels_unavailable);
        }
        emptyText.setVisibility(status == 1 ? View.GONE : View.VISIBLE);
    }

    /**
     * Taps on the root dismiss the dialog. The card gets an empty listener so that taps on it are
     * used up there and do not dismiss. Without a root id, the whole content view dismisses on
     * tap.
     */
    public static void bindDialogLinks(Dialog targetDialog, View content) {
        View root = content.findViewById(R.id.dialog_link_root);
        View card = content.findViewById(R.id.dialog_link_card);
        (root == null ? content : root).setOnClickListener(v -> targetDialog.dismiss());
        if (card != null) {
            card.setOnClickListener(v -> {
            });
        }
    }

    public final void dismissDialog() {
        Dialog activeDialog = dialog;
        // The field is cleared before the dismiss, so a second call sees null and does nothing.
        dialog = null;
        if (activeDialog != null && activeDialog.isShowing()) {
            activeDialog.dismiss();
        }
    }

    public final void playChannel(int index, JSONArray channelList, JSONObject channel) {
        String currentKey = NavigationMenuAdapter.channelKey(channel);
        String extra = "";

        FragmentActivity activity = requireActivity();
        String channelsJson = channelList.toString();
        String channelName = channelDisplayName(channel);

        try {
            JSONObject params = new JSONObject();
            params.put("type", "channels");
            if (personalPlaylistSource() != null) {
                params.put("mode", "personal_playlist");
                // Cache the playlist rows and pass on the token that refers to them
                PlaylistRepository rowsCache = store.eventLoader;
                JSONArray rows = rowsData;
                String rowsToken;
                if (rows != null && rows.length() != 0) {
                    // The rows are wrapped in a new CachedRows, stored as the cache's latest
                    // entry, and its token is sent. Null or empty rows send no token.
                    rowsToken = (String) (rowsCache.rowsCache = new CacheEntry(rows)).primary;
                } else {
                    rowsToken = "";
                }
                if (!rowsToken.isEmpty()) {
                    params.put("category_rows_token", rowsToken);
                }
            } else {
                params.put("mode", TextUtils.isEmpty(mode) ? "sports" : mode);
                params.put("category", category == null ? new JSONObject() : category);
                PlaylistResult rows = categoryRows;
                // Category mode reuses the token from the last categoryRows, and only when that
                // token is not empty.
                if (rows != null && !rows.requestId.isEmpty()) {
                    params.put("category_rows_token", rows.requestId);
                }
            }
            params.put("section", section == null ? "" : section);
            params.put("search", searchQuery == null ? "" : searchQuery);
            params.put("current_key", currentKey);
            // If building params throws, extra stays "" and the result below is still sent.
            extra = MiscHelpers.withSourceChooser(params, channel);
        } catch (Exception ignored) {
        }
        ActivityUtils.openPlayer(activity, channelsJson, index, channelName, currentKey, extra);
    }
}
