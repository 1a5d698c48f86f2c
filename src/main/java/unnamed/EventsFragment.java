/*
 * Builds a filterable list of sports events from the remote config's event categories. It adds a
 * horizontal row of category filters, a chip group of time filters and a status row for loading,
 * failure or empty results. refreshEvents is the hub: view creation (through updateMessage), swipe
 * refresh and search changes all reach it, and it rebuilds the category filters, diffs the event
 * list behind an optional banner row, updates the status row and rewrites the chip counts. Two
 * counters, refreshToken and requestId, are bumped so that background refresh results and link
 * requests captured earlier no longer match. Visibility decides whether refreshTask sits posted on
 * the main-thread handler.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.welnoro.tv.R;
import app.welnoro.tv.view.EventsRefreshLayout;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Hosts the events screen and receives search-text changes and swipe-refresh callbacks from its
 * host and its refresh layout.
 */
public class EventsFragment extends Fragment implements SearchChangeListener, RefreshListener {

    /**
     * Time filter: "all", "live", "today", "recent", "tomorrow" or "upcoming". Any other value
     * maps to chipAll in onCreateView and takes the generic branches in refreshEvents.
     */
    public String selectedType = "all";
    /**
     * Either "all" or a key produced by RemoteConfigManager.normalizeKey. It is compared in
     * matchesSelectedCategory and marks the selected FilterItem in buildFilters.
     */
    public String selectedCategory = "all";
    /**
     * Kept trimmed and lower-cased with Locale.US by setSearchQuery, so matchesSearch can do a
     * plain substring test on lower-cased text. Empty means no search.
     */
    public String searchQuery = "";

    public EventsRefreshLayout refreshLayout;
    public TextView messageText;
    public EventsAdapter bannerAdapter;
    public EventTypeAdapter typeAdapter;
    public StatusAdapter statusAdapter;

    public RecyclerView eventsRecycler, typeRecycler;

    public RemoteConfigManager appConfig;
    /**
     * The eventsData object that buildFilters last used for chip logos. It is set at the end of
     * buildFilters and cleared when the view is destroyed.
     */
    public Object lastFilterSource;

    /**
     * While true, refreshEvents returns at once and nothing is rebuilt.
     */
    public boolean detached;
    public boolean resumed;
    /**
     * Last result of isVisibleToUser. updateVisibility only posts or removes refreshTask when the
     * new result differs from this.
     */
    public boolean visibleNow;

    /**
     * Long.MAX_VALUE means nothing is scheduled. refreshEvents starts it at dayWindow.start and
     * lowers it to the earliest future start time, or to an end time plus one.
     */
    public long nextRefreshTime = Long.MAX_VALUE;

    /**
     * Recreated from the current time and default time zone on every refreshEvents. It is nulled
     * when the fragment becomes visible again and when the view is destroyed.
     */
    public DayWindow dayWindow;

    public final Handler uiHandler = new Handler(Looper.getMainLooper());

    /**
     * Posted on uiHandler when the fragment becomes visible and removed when it is hidden or
     * paused.
     */
    public final RefreshTask refreshTask = new RefreshTask(7, this);

    /**
     * onRefresh increments it and hands the new value to the background DispatchRunnable.
     * onDestroyView increments it again, so a value captured earlier never equals it afterwards.
     */
    public int refreshToken;

    public View rootView;
    /**
     * True from the start of onRefresh until cleared. It blocks a second concurrent refresh and
     * makes the status row show the loading texts.
     */
    public boolean loading;

    /**
     * Non-null while a link request is outstanding. cancelPending only bumps requestId when this
     * is set.
     */
    public JSONObject pendingEvent;
    public DelayedTask pendingTask;
    /**
     * Observer the layoutListener was added to. clearPendingLinks takes the listener off it.
     */
    public ViewTreeObserver layoutObserver;
    public final LayoutChangeListener layoutListener = new LayoutChangeListener(this);
    public Dialog linksDialog;
    /**
     * onItemClicked drops any response whose requestToken differs. cancelPending and onDestroyView
     * increment it so that answers arriving late are ignored.
     */
    public int requestId;

    public int scrollTarget;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_event, container, false);
        rootView = view;

        // initializing fragment components
        appConfig = RemoteConfigManager.getInstance(requireContext());
        refreshLayout = view.findViewById(R.id.refresh_layout);
        eventsRecycler = view.findViewById(R.id.recycler_view);
        typeRecycler = view.findViewById(R.id.event_type_rv);
        messageText = view.findViewById(R.id.message_txt);
        // The events adapter also receives the config because refreshEvents reads the banner
        // fields from adapter.config.
        bannerAdapter = new EventsAdapter(appConfig, new EventsListener(this));
        eventsRecycler.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        statusAdapter = new StatusAdapter(new VisibilityListener(this, 0), new VisibilityListener(this, 1));
        // The events adapter, with its optional banner row, and the status adapter are merged into
        // one list, events adapter first.
        eventsRecycler.setAdapter(new ConcatAdapter(bannerAdapter, statusAdapter));
        typeAdapter = new EventTypeAdapter(this);
        typeRecycler.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        typeRecycler.setAdapter(typeAdapter);
        ChipGroup chipGroup = view.findViewById(R.id.chipGroupFilter);
        // selectedType is a fragment field, so it survives view recreation. Here it picks the chip
        // to check again. Any unknown value falls back to chipAll.
        int selectedChipId = "live".equals(selectedType) ? R.id.chipLive :
                "today".equals(selectedType) ? R.id.chipToday :
                        "recent".equals(selectedType) ? R.id.chipRecent :
                                "tomorrow".equals(selectedType) ? R.id.chipTomorrow :
                                        "upcoming".equals(selectedType) ? R.id.chipUpcoming : R.id.chipAll;
        chipGroup.check(selectedChipId);

        // set up chipGroup listener for the filter chips
        chipGroup.setOnCheckedStateChangeListener(new EventsListener(this));

        // set up refreshListener for swipe-to-refresh
        refreshLayout.setOnRefreshListener(new EventsListener(this));
        // onDestroyView clears this listener again before dropping refreshLayout.
        refreshLayout.setVisibilityListener(new VisibilityListener(this, 2));

        // update message based on appConfig
        updateMessage();

        // fetch events in state 2, or in state 1 while no events are there yet
        if (appConfig.eventsState == 2
                || appConfig.eventCats.length() == 0 && appConfig.eventsState == 1) {
            reload();
        }

        return view;
    }

    @Override
    public final void onDestroyView() {
        // Both counters are bumped first, so a background refresh or link response that arrives
        // after this point no longer matches.
        refreshToken++;
        requestId++;
        uiHandler.removeCallbacks(refreshTask);
        clearPendingLinks();
        // The dialog is taken out of the field before it is dismissed, so linksDialog never refers
        // to a dismissed dialog.
        Dialog dialog = linksDialog;
        linksDialog = null;
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        // Detaching the adapters drops each RecyclerView's link to them before the view fields are
        // nulled below.
        if (eventsRecycler != null) eventsRecycler.setAdapter(null);
        if (typeRecycler != null) typeRecycler.setAdapter(null);
        if (refreshLayout != null) refreshLayout.setVisibilityListener(null);
        // resumed is cleared before updateVisibility, so visibility reads false, visibleNow flips
        // and refreshTask is removed from the handler.
        resumed = false;
        updateVisibility();
        refreshLayout = null;
        eventsRecycler = null;
        typeRecycler = null;
        messageText = null;
        statusAdapter = null;
        loading = false;
        dayWindow = null;
        lastFilterSource = null;
        nextRefreshTime = Long.MAX_VALUE;

        rootView = null;
        bannerAdapter = null;
        typeAdapter = null;
        super.onDestroyView();
    }

    @Override
    public final void onPause() {
        // cancel any pending link request
        cancelPending();
        resumed = false;
        updateVisibility();
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // resumed must be true before updateVisibility runs. Only then can visibility turn true
        // and refreshTask be posted.
        resumed = true;
        updateVisibility();
    }

    // cancels any active request
    public final void cancelPending() {
        // requestId only changes when something is actually pending. An idle pause leaves
        // outstanding tokens valid.
        if (pendingEvent != null) {
            requestId++;
            clearPendingLinks();
        }
    }

    // clears any pending link request
    public final void clearPendingLinks() {
        pendingEvent = null;
        if (pendingTask != null) {
            uiHandler.removeCallbacks(pendingTask);
            pendingTask = null;
        }
        if (layoutObserver != null) {
            // Calling removeOnGlobalLayoutListener on a ViewTreeObserver that is no longer alive
            // throws IllegalStateException, hence the isAlive check.
            if (layoutObserver.isAlive()) layoutObserver.removeOnGlobalLayoutListener(layoutListener);
            layoutObserver = null;
        }
        EventsAdapter adapter = bannerAdapter;
        if (adapter != null) {
            JSONObject loadingEvent = adapter.loadingEvent;
            if (loadingEvent != null) {
                adapter.loadingEvent = null;
                // the banner row, when shown, comes before the events
                int index = adapter.items.indexOf(loadingEvent);
                if (index >= 0) {
                    adapter.notifyItemRangeChanged(index + (adapter.hasBanner ? 1 : 0), 1, EventsAdapter.CHANGE_PAYLOAD);
                }
            }
        }
    }

    // pauses or resumes updates based on visibility
    public final void updateVisibility() {
        // If resumed and the layout is shown, the result is true. On a change from false,
        // dayWindow is reset and refreshTask runs on the next main-loop turn.
        final boolean visible = isVisibleToUser();
        if (visible == visibleNow) return;

        visibleNow = visible;
        if (visible) {
            // Nulling dayWindow forces a fresh day window once refreshEvents runs again after the
            // fragment returns to view.
            dayWindow = null;
            uiHandler.post(refreshTask);
        } else uiHandler.removeCallbacks(refreshTask);
    }

    // checks if fragment visible to user
    public final boolean isVisibleToUser() {
        // All five must hold: resumed, a view present, the layout's attached flag, its window
        // visible, and it and its ancestors shown.
        return resumed && refreshLayout != null && refreshLayout.attachedToWindow && refreshLayout.getWindowVisibility() == View.VISIBLE && refreshLayout.isShown();
    }

    /**
     * Builds a display title. Both team names give "India vs Australia", and only teamAName gives
     * that name alone. A lone teamBName is ignored and the category and eventName are used
     * instead: "Cricket" and "Final" give "CRICKET || FINAL", and if either is empty the other is
     * returned.
     */
    public static String eventTitle(JSONObject event) {
        String teamA = event.optString("teamAName", "");
        String teamB = event.optString("teamBName", "");
        if (!TextUtils.isEmpty(teamA) && !TextUtils.isEmpty(teamB)) return StringUtils.concat(teamA, " vs ", teamB);
        if (!TextUtils.isEmpty(teamA)) return teamA;

        String category = event.optString("category", "");
        String eventName = event.optString("eventName", "");
        if (TextUtils.isEmpty(category)) return eventName;
        if (TextUtils.isEmpty(eventName)) return category;
        return StringUtils.concat(category, " || ", eventName).toUpperCase(Locale.US);
    }

    // opens the links of a clicked event, or a chooser when it has several
    public final void onItemClicked(ChannelItem channelInfo, JSONObject event, int requestToken, int activeToken) {
        JSONArray links = channelInfo.links;
        // A stale response returns before clearPendingLinks, so it cannot clear a newer pending
        // request.
        if (requestToken != requestId) return;

        clearPendingLinks();
        if (!isActiveRequest(activeToken)) return;
        // With no links: if fallback is allowed, an error is shown only when the device is
        // offline. Otherwise a "Channel not available!" toast appears.
        if (links.length() == 0) {
            FragmentActivity activity = requireActivity();
            if (channelInfo.blocked && links.length() == 0) {
                if (!ActivityUtils.isOnline(activity)) ErrorHelper.showError(activity);
                return;
            }
            Toast.makeText(activity, "Channel not available!", Toast.LENGTH_SHORT).show();
            return;
        }
        if (links.length() > 1) {
            // Any open chooser is dismissed before a new one replaces it, so at most one links
            // dialog is tracked.
            Dialog oldDialog = linksDialog;
            linksDialog = null;
            if (oldDialog != null && oldDialog.isShowing()) oldDialog.dismiss();
            Dialog dialog = linksDialog = new Dialog(requireContext());
            dialog.setOnDismissListener(new DialogDismissListener(this, 1, dialog));
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View dialogView = getLayoutInflater().inflate(R.layout.dialog_links, null);
            dialog.setContentView(dialogView);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            View dialogRoot = dialogView.findViewById(R.id.dialog_link_root);
            if (dialogRoot == null) dialogRoot = dialogView;
            // The root gets a click listener bound to the dialog. The card has its own consuming
            // listener, so taps on the card are handled there and not by the root's listener.
            dialogRoot.setOnClickListener(new DialogDismissListener(dialog, 2));
            View dialogCard = dialogView.findViewById(R.id.dialog_link_card);
            if (dialogCard != null) dialogCard.setOnClickListener(new ClickConsumer(0));

            ListView listView = dialogView.findViewById(R.id.link_listView);
            ArrayList<String> itemList = new ArrayList<>();
            for (int i = 0; i < links.length(); i++) {
                JSONObject link = links.optJSONObject(i);
                String linkName = link != null ? link.optString("name", "") : "";
                // A missing, empty or literal "null" name becomes a 1-based label. For example, an
                // unnamed second link is shown as "Link 2".
                if (TextUtils.isEmpty(linkName) || "null".equalsIgnoreCase(linkName))
                    linkName = "Link " + (i + 1);
                itemList.add(linkName);
            }
            MiscHelpers.bindLinkDialog(dialog, dialogView, listView, links, itemList, event);
            final Dialog bindDialog = dialog;
            listView.setOnItemClickListener(new ItemClickListener(this, bindDialog, links, event, 1));
            dialog.show();
            return;
        }
        // Exactly one link opens the player directly, passing the whole links array as JSON text
        // along with the event's title and match key.
        ActivityUtils.openPlayer(requireActivity(), links.toString(), 0, eventTitle(event), RemoteConfigManager.buildMatchKey(event), MiscHelpers.withSourceChooser(null, event));
    }

    public final boolean isActiveRequest(int requestToken) {
        Activity activity = getActivity();
        // The request is live only if the fragment is added, its root view is shown, and the host
        // is a ListenerHost whose current request id equals the token and which is neither
        // finishing nor destroyed.
        return isAdded() && rootView != null && rootView.isShown() && activity instanceof ListenerHost
                && ((ListenerHost) activity).getNavVersion() == requestToken
                && !activity.isFinishing() && !activity.isDestroyed();
    }

    // handles swipe-to-refresh logic
    @Override
    public final void reload() {
        // While a refresh is in flight, further swipes are ignored. Without a view there is
        // nothing to refresh.
        if (refreshLayout == null || loading) return;
        cancelPending();
        loading = true;
        // The incremented token is captured before the background work starts, so later refreshes
        // or view destruction make it outdated.
        final int token = ++refreshToken;
        refreshLayout.setRefreshing(true);
        // The list is rebuilt right away with loading set, so an empty list shows the loading
        // status row during the fetch.
        refreshEvents();
        AppExecutors.executor.execute(new DispatchRunnable(token, 3, this));
    }

    // refreshes UI when search is triggered
    @Override
    public final void setSearchQuery(String query) {
        // The normalized query is stored even when views are missing, so the next refreshEvents
        // applies it.
        searchQuery = query == null ? "" : query.trim().toLowerCase(Locale.US);
        if (appConfig == null || bannerAdapter == null || typeAdapter == null) return;
        refreshEvents();
    }

    // rebuilds the event list, the status row and the chip counts
    public final void refreshEvents() {
        if (detached || appConfig == null || typeAdapter == null || bannerAdapter == null || statusAdapter == null)
            return;

        long currentTime = System.currentTimeMillis();
        // One window per rebuild, so the filtering pass and the chip counts use the same
        // boundaries.
        dayWindow = new DayWindow(currentTime, TimeZone.getDefault());
        JSONArray eventFilters = appConfig.eventCats;
        // Category chips are rebuilt first. Their counts respect the search but not the selected
        // category or time filter.
        buildFilters(eventFilters);

        ArrayList<JSONObject> filteredList = new ArrayList<>();
        boolean todayMode = "today".equals(selectedType);
        boolean tomorrowMode = "tomorrow".equals(selectedType);
        // For today and tomorrow the full "all" list is fetched and then narrowed by start time
        // here. The other types are filtered by filterAndSortMatches.
        String selectedMode = todayMode || tomorrowMode ? "all" : selectedType;
        for (Object item : RemoteConfigManager.filterAndSortMatches(selectedMode, eventFilters)) {
            JSONObject raw = (JSONObject) item;
            // Tests run on the normalized copy, but the raw object is what goes into the adapter
            // list.
            JSONObject ev = JsonUtils.normalizeEvent(raw);
            if (!ev.optBoolean("visible", true)) continue;
            if (!matchesSelectedCategory(ev) || !matchesSearch(ev)) continue;
            if (todayMode && !dayWindow.contains(EventTimeUtils.getStartTimeOrMax(ev))) continue;
            if (tomorrowMode) {
                long startTime = EventTimeUtils.getStartTimeOrMax(ev);
                if (startTime < dayWindow.start || startTime >= dayWindow.end) continue;
            }
            filteredList.add(raw);
        }

        // keeps the banner row in step with the config, then updates the events
        EventsAdapter adapter = bannerAdapter;
        adapter.contentVersion++;
        RemoteConfigManager adapterConfig = adapter.repository;
        String banner = "";
        String bannerAd = adapterConfig.startupJson.optString("banner_ad", "");
        String bannerAction = adapterConfig.startupJson.optString("banner_ad_action", "");
        if (bannerAd != null) banner = bannerAd.trim();
        // The banner shows only when banner_ad, once trimmed, is non-empty, not the text "null"
        // and not an off value known to AdDecisionManager.
        boolean showBanner = !TextUtils.isEmpty(banner) && !"null".equalsIgnoreCase(banner) && !AdDecisionManager.isDisabledValue(banner);
        // The change check uses the old adapter values, so it must run before they are overwritten
        // below.
        boolean bannerChanged = !(adapter.bannerContent.equals(bannerAd) && adapter.bannerLink.equals(bannerAction));
        adapter.bannerContent = bannerAd;
        adapter.bannerLink = bannerAction;
        boolean wasVisible = adapter.hasBanner;
        // Toggling visibility inserts or removes row 0. A visible banner whose text or action
        // changed is just rebound.
        if (wasVisible != showBanner) {
            adapter.hasBanner = showBanner;
            if (showBanner) adapter.notifyItemRangeInserted(0, 1);
            else adapter.notifyItemRangeRemoved(0, 1);
        } else if (wasVisible && bannerChanged) {
            adapter.notifyItemRangeChanged(0, 1, null);
        }
        // The last argument offsets the diff by one row when the banner is visible, so event
        // changes land below it.
        ListDiffer.submit(adapter, adapter.items, filteredList, new BoundCallback(17, adapter), new DiffCallback(4), adapter.hasBanner ? 1 : 0);

        // status row: loading, failed, filtered or empty
        StatusAdapter status = statusAdapter;
        int state = appConfig.eventsState;
        boolean allCategories = "all".equals(selectedCategory);
        boolean noSearch = searchQuery.isEmpty();
        boolean wasShown = status.shown;
        // The status row appears only when no events passed the filters.
        status.shown = filteredList.isEmpty();
        // Priority is loading, then failed (state 4), then filtered, then plain empty. Filtered
        // means a non-"all" type, a specific category or a search. For example, type "live", all
        // categories, no search and state 3 give the live-empty title and detail.
        status.loading = loading || state == 2 || state == 1;
        status.filtered = !status.loading && state != 4
                && (!"all".equals(selectedType) || !allCategories || !noSearch);
        if (status.loading) {
            status.titleRes = R.string.events_loading_title;
            status.detailRes = R.string.events_loading_detail;
        } else if (state == 4) {
            status.titleRes = R.string.events_load_failed_title;
            status.detailRes = R.string.events_load_failed_detail;
        } else if (status.filtered) {
            int titleRes = R.string.events_filtered_title;
            if (noSearch) {
                if ("today".equals(selectedType)) titleRes = R.string.events_today_empty_title;
                else if ("tomorrow".equals(selectedType)) titleRes = R.string.events_tomorrow_empty_title;
                else if ("live".equals(selectedType)) titleRes = R.string.events_live_empty_title;
                else if ("recent".equals(selectedType)) titleRes = R.string.events_finished_empty_title;
                else if ("upcoming".equals(selectedType)) titleRes = R.string.events_upcoming_empty_title;
                else if (!allCategories) titleRes = R.string.events_category_empty_title;
            }
            status.titleRes = titleRes;
            int detailRes;
            if (!noSearch) detailRes = R.string.events_search_empty_detail;
            else if (allCategories) {
                if ("today".equals(selectedType)) detailRes = R.string.events_today_empty_detail;
                else if ("tomorrow".equals(selectedType)) detailRes = R.string.events_tomorrow_empty_detail;
                else if ("live".equals(selectedType)) detailRes = R.string.events_live_empty_detail;
                else if ("recent".equals(selectedType)) detailRes = R.string.events_finished_empty_detail;
                else if ("upcoming".equals(selectedType)) detailRes = R.string.events_upcoming_empty_detail;
                else detailRes = R.string.events_filtered_detail;
            } else detailRes = R.string.events_filtered_detail;
            status.detailRes = detailRes;
        } else {
            status.titleRes = R.string.events_empty_title;
            status.detailRes = R.string.events_empty_detail;
        }
        // The row is removed, inserted or rebound according to its shown state before and after
        // this rebuild.
        if (wasShown && !status.shown) status.notifyItemRangeRemoved(0, 1);
        else if (!wasShown && status.shown) status.notifyItemRangeInserted(0, 1);
        else if (status.shown) status.notifyItemRangeChanged(0, 1, null);

        // The day boundary is the latest point at which the next refresh is needed. The loop below
        // can only move it earlier.
        nextRefreshTime = dayWindow.start;

        // The counting pass ignores selectedType, so each time chip counts every visible event
        // matching the category and search.
        View filterRoot = rootView != null ? rootView : getView();
        if (filterRoot == null) return;
        int allCount = 0;
        int liveCount = 0;
        int todayCount = 0;
        int recentCount = 0;
        int tomorrowCount = 0;
        int upcomingCount = 0;
        for (int i = 0; i < eventFilters.length(); i++) {
            JSONObject raw = eventFilters.optJSONObject(i);
            if (raw == null) continue;
            JSONObject ev = JsonUtils.normalizeEvent(raw);
            if (!matchesSelectedCategory(ev) || !matchesSearch(ev) || !ev.optBoolean("visible", true))
                continue;
            long refreshTime = EventTimeUtils.getStartTimeMillis(ev);
            // Long.MIN_VALUE marks a missing time. Only future start times can pull the next
            // refresh earlier.
            if (refreshTime != Long.MIN_VALUE && refreshTime > currentTime) {
                nextRefreshTime = Math.min(nextRefreshTime, refreshTime);
            }
            long endTime = EventTimeUtils.getEndTimeMillis(ev);
            // The refresh lands 1 ms after an event ends. The bound below Long.MAX_VALUE - 1 keeps
            // endTime + 1 from overflowing.
            if (endTime != Long.MIN_VALUE && endTime >= currentTime && endTime < Long.MAX_VALUE - 1) {
                nextRefreshTime = Math.min(nextRefreshTime, endTime + 1);
            }
            allCount++;
            long startTime = EventTimeUtils.getStartTimeOrMax(ev);
            if (dayWindow.contains(startTime)) todayCount++;
            if (startTime >= dayWindow.start && startTime < dayWindow.end) tomorrowCount++;
            // Any status other than "live" or "recent" is counted as upcoming, so the three counts
            // add up to allCount.
            String eventStatus = EventTimeUtils.getStatus(ev);
            if ("live".equals(eventStatus)) liveCount++;
            else if ("recent".equals(eventStatus)) recentCount++;
            else upcomingCount++;
        }
        setFilterCount(filterRoot, R.id.chipAll, R.string.events_filter_all, allCount);
        setFilterCount(filterRoot, R.id.chipLive, R.string.events_filter_live, liveCount);
        setFilterCount(filterRoot, R.id.chipToday, R.string.events_filter_today, todayCount);
        setFilterCount(filterRoot, R.id.chipRecent, R.string.events_filter_finished, recentCount);
        setFilterCount(filterRoot, R.id.chipTomorrow, R.string.events_filter_tomorrow, tomorrowCount);
        setFilterCount(filterRoot, R.id.chipUpcoming, R.string.events_filter_upcoming, upcomingCount);
    }

    public final boolean matchesSearch(JSONObject ev) {
        // The searched fields are joined with spaces, lower-cased, and tested for the query as a
        // substring. For example, "india" matches teamAName "India", but "india australia" only
        // matches if those words sit next to each other in that text.
        if (TextUtils.isEmpty(searchQuery)) return true;
        StringBuilder text = new StringBuilder();
        StringUtils.appendField(ev, "category", "", text, " ");
        StringUtils.appendField(ev, "category2", "", text, " ");
        StringUtils.appendField(ev, "eventName", "", text, " ");
        StringUtils.appendField(ev, "eventName2", "", text, " ");
        StringUtils.appendField(ev, "teamAName", "", text, " ");
        text.append(ev.optString("teamBName", ""));
        return text.toString().toLowerCase(Locale.US).contains(searchQuery);
    }

    public final boolean matchesSelectedCategory(JSONObject event) {
        // "all" passes every event. Otherwise the event's category is normalized and compared with
        // the stored key.
        return "all".equals(selectedCategory) || selectedCategory.equals(RemoteConfigManager.normalizeKey(event.optString("category", "Other")));
    }

    public final void setFilterCount(View root, int id, int labelId, int count) {
        ((Chip) root.findViewById(id)).setText(getString(R.string.events_filter_count, getString(labelId), count));
    }

    /**
     * Groups visible, search-matching events by normalized category in first-seen order, behind a
     * leading "All" entry that counts them all. The groups are then sorted by FilterComparator and
     * diffed into the type adapter.
     */
    public final void buildFilters(JSONArray events) {
        Object chipLogoSource = appConfig.eventsData;
        EventTypeAdapter adapter = typeAdapter;
        LinkedHashMap<String, FilterItem> byName = new LinkedHashMap<>();
        FilterItem allFilter = new FilterItem(R.drawable.ic_all, "All", "all", "");
        byName.put("all", allFilter);
        for (int i = 0; i < events.length(); i++) {
            JSONObject raw = events.optJSONObject(i);
            if (raw == null) continue;
            JSONObject ev = JsonUtils.normalizeEvent(raw);
            if (!ev.optBoolean("visible", true) || !matchesSearch(ev)) continue;
            allFilter.count++;
            // An event without a category falls into an "Other" group.
            String category = ev.optString("category", "Other");
            String key = RemoteConfigManager.normalizeKey(category);
            FilterItem item = byName.get(key);
            if (item == null) {
                int icon = CategoryIcons.iconFor(category);
                // A built-in icon is preferred. Only when CategoryIcons has none is a logo looked
                // up in eventsData.
                item = new FilterItem(icon, category, key, icon == 0 ? findLogo(chipLogoSource, category) : "");
                byName.put(key, item);
            } else if (item.iconRes == 0 && TextUtils.isEmpty(item.logo)) {
                item.iconRes = CategoryIcons.iconFor(category);
                item.logo = item.iconRes == 0 ? findLogo(chipLogoSource, category) : "";
            }
            item.count++;
        }
        ArrayList<FilterItem> chips = new ArrayList<>(byName.values());
        Collections.sort(chips, new FilterComparator(this));
        // Exactly the chip whose key equals selectedCategory is marked selected, so "all" selects
        // the leading entry.
        for (FilterItem chip : chips) chip.selected = chip.key.equals(selectedCategory);
        ListDiffer.submit(adapter, adapter.items, chips, new DiffCallback(2), new DiffCallback(3), 0);
        lastFilterSource = chipLogoSource;
    }

    /**
     * Returns a fixed sort rank by exact, case-sensitive match after trimming. For example,
     * "Cricket" gives 2, while "Tennis" or null gives Integer.MAX_VALUE so it sorts last.
     */
    public static int filterIndexOf(String name) {
        String category = name == null ? "" : name.trim();
        String[] sportsOrder = {"All", "Football", "Cricket", "Boxing", "Motorsport", "Motorsports", "Basketball", "Baseball", "WWE", "Wwe"};
        for (int i = 0; i < sportsOrder.length; i++) {
            if (sportsOrder[i].equals(category)) return i;
        }
        return Integer.MAX_VALUE;
    }

    /**
     * Looks up a logo by category. For an object, it tries the exact category key first, then the
     * first key that matchesCategory accepts, and it stops there even if that value is empty. For
     * an array, it returns the logo of the first item whose name, category or title matches.
     */
    public static String findLogo(Object source, String category) {
        if (TextUtils.isEmpty(category) || source == null) return "";
        String wanted = RemoteConfigManager.normalizeKey(category);
        if (source instanceof JSONObject) {
            JSONObject object = (JSONObject) source;
            String exactLogo = logoValue(object.opt(category));
            if (!TextUtils.isEmpty(exactLogo)) return exactLogo;
            Iterator<String> names = object.keys();
            while (names.hasNext()) {
                String name = names.next();
                if (matchesCategory(wanted, name)) return logoValue(object.opt(name));
            }
        } else if (source instanceof JSONArray) {
            JSONArray array = (JSONArray) source;
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item == null) continue;
                // The name is taken from the first non-empty of name, category and title.
                String itemName = RemoteConfigManager.firstNonEmpty(
                        item.optString("name", ""),
                        RemoteConfigManager.firstNonEmpty(
                                item.optString("category", ""),
                                item.optString("title", "")
                        )
                );
                if (matchesCategory(wanted, itemName)) return extractLogo(item);
            }
        }
        return "";
    }

    // the aliases come from the wanted filter; the candidate matches if its key is one of them
    public static boolean matchesCategory(String filter, String candidate) {
        // The filter is expected to be normalized already, since findLogo passes normalizeKey
        // output. For example, filter "soccer" against candidate key "football" adds the aliases
        // "football" and "soccer" and matches.
        String key = RemoteConfigManager.normalizeKey(candidate);
        if (filter.equals(key)) return true;

        ArrayList<String> aliases = new ArrayList<>();
        aliases.add(filter);

        // Only the first matching branch adds aliases, so order matters: "american football" is
        // tested before "football" and gets no soccer aliases, and "ice hockey" is tested before
        // "hockey".
        if (filter.contains("mixed martial arts") || filter.contains("mma") || filter.contains("ufc"))
            Collections.addAll(aliases, "mixed martial arts", "mma", "ufc", "combat sports");
        else if (filter.contains("american football")) aliases.add("american football");
        else if (filter.contains("aussie rules")) aliases.add("aussie rules");
        else if (filter.contains("boxing") || filter.contains("fight"))
            Collections.addAll(aliases, "boxing", "fight", "fighting", "mma", "ufc", "combat sports");
        else if (filter.contains("motorsport") || filter.contains("racing") || filter.contains("formula"))
            Collections.addAll(aliases, "motorsport", "motorsports", "motor sport", "motor sports", "racing", "formula 1", "formula one", "f1");
        else if (filter.contains("football") || filter.contains("soccer"))
            Collections.addAll(aliases, "football", "soccer");
        else if (filter.contains("basketball") || filter.contains("nba"))
            Collections.addAll(aliases, "basketball", "nba", "basket ball");
        else if (filter.contains("baseball") || filter.contains("mlb"))
            Collections.addAll(aliases, "baseball", "mlb", "base ball");
        else if (filter.contains("wwe") || filter.contains("wrestl"))
            Collections.addAll(aliases, "wwe", "wrestling", "wrestle", "pro wrestling");
        else if (filter.contains("cricket"))
            Collections.addAll(aliases, "cricket", "t20", "odi", "test cricket");
        else if (filter.contains("premier league") || filter.equals("epl") || filter.contains("laliga") || filter.contains("la liga") || filter.contains("serie a") || filter.contains("bundesliga") || filter.contains("championship") || filter.contains("saudi pro league") || filter.equals("ucl") || filter.contains("ligue 1") || filter.contains("scottish premiership") || filter.contains("usl championship") || filter.contains("copa del rey") || filter.contains("king's cup") || filter.contains("world cup qual"))
            Collections.addAll(
                    aliases,
                    "football",
                    "soccer",
                    "premier league",
                    "epl",
                    "laliga",
                    "la liga",
                    "serie a",
                    "bundesliga",
                    "championship",
                    "saudi pro league",
                    "ucl",
                    "ligue 1",
                    "scottish premiership",
                    "usl championship",
                    "copa del rey",
                    "king's cup"
            );
        else if (filter.contains("tennis")) aliases.add("tennis");
        else if (filter.contains("rugby")) aliases.add("rugby");
        else if (filter.contains("ice hockey")) aliases.add("ice hockey");
        else if (filter.contains("hockey")) aliases.add("hockey");
        else if (filter.contains("golf")) aliases.add("golf");
        else if (filter.contains("darts")) aliases.add("darts");
        else if (filter.contains("handball")) aliases.add("handball");
        else if (filter.contains("netball")) aliases.add("netball");
        else if (filter.contains("pubg")) aliases.add("pubg");

        // Aliases only widen the candidates the filter accepts. The candidate's own key never adds
        // aliases.
        return aliases.contains(key);
    }

    public static String extractLogo(JSONObject object) {
        // The first non-empty of logo, image, icon and url wins, in that order.
        return RemoteConfigManager.firstNonEmpty(
                object.optString("logo", ""),
                RemoteConfigManager.firstNonEmpty(
                        object.optString("image", ""),
                        RemoteConfigManager.firstNonEmpty(
                                object.optString("icon", ""),
                                object.optString("url", "")
                        )
                )
        );
    }

    public static String logoValue(Object value) {
        // A nested object yields its logo field. Other values become trimmed text, except the
        // literal "null". Null gives an empty string.
        if (value instanceof JSONObject) return extractLogo((JSONObject) value);
        if (value != null) {
            String text = String.valueOf(value).trim();
            if (!"null".equalsIgnoreCase(text)) return text;
        }
        return "";
    }

    // updates dynamic message displayed in header
    public final void updateMessage() {
        RemoteConfigManager cfg = appConfig;
        if (cfg == null || messageText == null || typeAdapter == null || bannerAdapter == null)
            return;

        AdDecisionManager resolver = cfg.startupSync;
        // The header text is chosen between the remote-data message and the app-data message by
        // AdDecisionManager.firstNonEmptyValue.
        String message = AdDecisionManager.firstNonEmptyValue(
                ((RemoteConfigManager) resolver.primaryConfig.config).configJson.optString("message", ""),
                ((RemoteConfigManager) resolver.secondaryConfig.config).startupJson.optString("message", ""));
        messageText.setText(!TextUtils.isEmpty(message) ? message : "");
        // Selecting the TextView is what lets a marquee-ellipsized text scroll.
        messageText.setSelected(true);

        String messageUrl = LinkResolver.normalizeUrl(cfg.startupSync.getFirstString("message_url"));
        // The message is clickable only when both the message and the normalized URL are
        // non-empty. Otherwise the click listener is removed.
        boolean clickable = !TextUtils.isEmpty(message) && !TextUtils.isEmpty(messageUrl);
        messageText.setFocusableInTouchMode(false);
        messageText.setOnClickListener(clickable ? new UrlClickListener(messageUrl, 0) : null);
        messageText.setClickable(clickable);
        // Every header update also rebuilds the list, which is why onCreateView needs no separate
        // refreshEvents call.
        refreshEvents();
    }
}
