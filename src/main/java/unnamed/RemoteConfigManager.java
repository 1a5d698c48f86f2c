/*
 * Keeps the app's remote configuration and the lists derived from it (categories, event
 * categories, sports slugs and events) in memory, and mirrors them in SharedPreferences and a file
 * cache. A process-wide singleton wires its loaders and stores in the constructor and then reloads
 * cached JSON. fetchRemoteConfig tries each embedded startup source in turn, stores the first
 * usable response, derives the startup object and resets ad and link-resolver state.
 * refreshConfig, refreshStartup and refreshEvents each refresh one list. All three share one lock
 * with busy flags and generation counters, so concurrent callers wait for a request already in
 * flight instead of duplicating it.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import app.welnoro.tv.utils.SourceDecoder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RemoteConfigManager {
    /**
     * Volatile so the unsynchronized first check in getInstance sees a fully published instance.
     */
    public static volatile RemoteConfigManager instance;
    public final Context context;
    public final LinkResolver hooks;
    public final CatalogLoader configLoader;
    public final CatalogLoader startupLoader;
    public final PlaylistRepository eventLoader;
    public final SessionState configStore;
    public final SessionState startupStore;
    public final SessionState eventStore;
    public final AdDecisionManager startupSync;
    public final SourceConfig remoteSource;
    public final NetworkClient fetcher;
    public final ValidationUtils timer;

    private static final String CATS_JSON = "app_categories_json";
    private static final String EVENT_CATS_JSON = "app_event_cats_json";
    private static final String SPORTS_JSON = "app_sports_json";
    /**
     * Freshness window of 45 seconds used by the config, startup and events refreshes.
     */
    private static final long CACHE_FRESH_MS = 45000L;
    /**
     * Ten-minute window passed to shouldRefreshEventCats when deciding whether a background
     * event-category update is due.
     */
    private static final long EVENT_CATS_STALE_MS = 600000L;

    public JSONObject configJson = new JSONObject();
    public JSONObject startupJson = new JSONObject();

    /**
     * Volatile because refreshEvents replaces it on the loading thread while other threads read
     * it.
     */
    public volatile JSONArray eventCats = new JSONArray();
    // 1 = idle, 2 = loading, 3 = loaded, 4 = failed
    public volatile int eventsState = 1;

    public JSONArray categories = new JSONArray();
    public JSONArray sportsSlugs = new JSONArray();
    /**
     * Holds either a JSONArray or a JSONObject, depending on how the cached event-category payload
     * starts.
     */
    public volatile Object eventsData = new JSONArray();

    /**
     * These timestamps come from elapsedRealtime; zero means never fetched or invalidated, and
     * isFresh treats zero as stale.
     */
    public long eventsFetchedAt;
    public long configFetchedAt;
    public long eventCatsFetchedAt;
    public long startupFetchedAt;
    /**
     * Each request's end bumps its counter. A waiter captures the value on entry, so a change
     * while waiting tells it another request has just completed.
     */
    public long eventsGeneration;
    public long configGeneration;
    public long startupGeneration;
    /**
     * A busy flag is set only by a caller that won the begin check, and it is cleared in that
     * caller's end method.
     */
    public boolean eventsBusy;
    public boolean configBusy;
    public boolean startupBusy;
    /**
     * Cache keys that already have a background event-category update queued, so the same key is
     * not scheduled twice.
     */
    public final HashSet pendingEventKeys = new HashSet<>();
    /**
     * Guards the busy flags, generations, fetch timestamps and pendingEventKeys, and is the
     * monitor the waiters block on.
     */
    public final Object lock = new Object();

    /**
     * Example: fetchedAt 1000 and now 40000 gives 39000 < 45000, so fresh. With now at 50000 it is
     * stale. A zero timestamp is always stale.
     */
    public static boolean isFresh(long fetchedAt, long ttlMs) {
        return fetchedAt > 0L && SystemClock.elapsedRealtime() - fetchedAt < ttlMs;
    }

    /**
     * Runs from refreshEvents' finally block, so waiters are released even when loading throws.
     */
    public final void endEventRequest() {
        synchronized (lock) {
            eventsBusy = false;
            eventsGeneration++;
            lock.notifyAll();
        }
    }

    /**
     * Waits while another config request of the same generation is running. It returns false if
     * interrupted (the interrupt flag is restored), if a request finished during the wait, or if
     * the data is fresh and not forced. A true result means the caller owns configBusy and must
     * call endConfigRequest.
     */
    public final boolean tryBeginConfigRequest(boolean force) {
        synchronized (lock) {
            long generation = configGeneration;
            while (configBusy && configGeneration == generation) {
                try {
                    lock.wait();
                } catch (InterruptedException ignored) {
                    Thread.currentThread().interrupt();
                    return false;
                }
            }

            // A changed generation means another caller's request just completed, and its result
            // stands in for this one.
            if (configGeneration != generation) return false;
            if (!force && isFresh(configFetchedAt, CACHE_FRESH_MS)) return false;
            configBusy = true;
            return true;
        }
    }

    public final void endConfigRequest() {
        synchronized (lock) {
            configBusy = false;
            configGeneration++;
            lock.notifyAll();
        }
    }

    /**
     * Works like tryBeginConfigRequest, but for the startup busy flag, generation and timestamp.
     */
    public final boolean tryBeginStartupRequest(boolean force) {
        synchronized (lock) {
            long generation = startupGeneration;
            while (startupBusy && startupGeneration == generation) {
                try {
                    lock.wait();
                } catch (InterruptedException ignored) {
                    Thread.currentThread().interrupt();
                    return false;
                }
            }

            if (startupGeneration != generation) return false;
            if (!force && isFresh(startupFetchedAt, CACHE_FRESH_MS)) return false;
            startupBusy = true;
            return true;
        }
    }

    public final void endStartupRequest() {
        synchronized (lock) {
            startupBusy = false;
            startupGeneration++;
            lock.notifyAll();
        }
    }

    /**
     * Uses the application context so the singleton holds no short-lived context. The config store
     * joins a prefs holder, a retry policy and a file-cache source. The startup and event stores
     * share the one fetcher. Both CatalogLoaders share configStore. The constructor ends by
     * loading cached config, so memory reflects the last saved state before any network call.
     */
    public RemoteConfigManager(Context ctx) {
        context = ctx.getApplicationContext();

        NetworkClient sourceClient = new NetworkClient(this);
        RemoteConfig sourceCallback = new RemoteConfig(14, this);
        remoteSource = new SourceConfig(context, sourceClient, sourceCallback);

        Accumulator fetchParser = new Accumulator();
        fetcher = new NetworkClient(fetchParser);

        PrefsHolder prefsHolder = new PrefsHolder(context);
        RetryPolicy storeRetry = new RetryPolicy(3);
        SourceConfig cacheSource = new SourceConfig(context, 13);
        SessionState config = new SessionState();
        config.holder = prefsHolder;
        config.extra = storeRetry;
        config.source = cacheSource;
        configStore = config;

        Accumulator startupParser = new Accumulator();
        SessionState startup = new SessionState();
        startup.extra = context == null ? null : context.getApplicationContext();
        startup.holder = startupParser;
        startup.source = fetcher;
        startupStore = startup;

        SessionState events = new SessionState();
        events.extra = context != null ? context.getApplicationContext() : null;
        events.holder = remoteSource;
        events.source = fetcher;
        eventStore = events;

        // configLoader serves refreshCategories and startupLoader serves refreshSports, as the
        // refresh methods below show.
        configLoader = new CatalogLoader(context, remoteSource, fetcher, configStore, 0);
        startupLoader = new CatalogLoader(context, remoteSource, fetcher, configStore, 1);
        eventLoader = new PlaylistRepository(context, remoteSource, fetcher);

        startupSync = new AdDecisionManager(
                context,
                configStore,
                new ItemCallback(8, this),
                new ItemCallback(8, this)
        );
        timer = new ValidationUtils(context, 5);

        ItemCallback primaryCallback = new ItemCallback(8, this);
        ItemCallback secondaryCallback = new ItemCallback(8, this);
        RetryPolicy resolverRetry = new RetryPolicy(3);
        // The resolver starts with an empty cache. hooks.reset() is called whenever new config
        // arrives or a forced refresh runs.
        LinkResolver resolver = new LinkResolver();
        resolver.cache = new HashMap<>();
        resolver.holder = primaryCallback;
        resolver.stateBits = secondaryCallback;
        resolver.currentSource = new LinkFetcher(this);
        resolver.pendingValue = new WallClock();
        hooks = resolver;

        loadCachedConfig();
    }

    /**
     * Double-checked locking. The ctx argument is used only by the call that creates the instance,
     * and later calls ignore it.
     */
    public static RemoteConfigManager getInstance(Context ctx) {
        if (instance == null) {
            synchronized (RemoteConfigManager.class) {
                if (instance == null) instance = new RemoteConfigManager(ctx);
            }
        }
        return instance;
    }

    /**
     * An empty or unparsable stored string leaves the in-memory object unchanged. Whether either
     * object was found is passed on as the refresh flag for the category reads.
     */
    public final void loadCachedConfig() {
        SessionState store = configStore;
        String rawConfig = ((PrefsHolder) store.holder).prefs.getString("app_config_json", "");
        JSONObject cachedConfig = null;
        if (!SessionState.isEmptyPayload(rawConfig)) {
            try {
                cachedConfig = new JSONObject(rawConfig);
            } catch (Exception ignored) {
            }
        }
        if (cachedConfig != null) configJson = cachedConfig;

        String rawStartup = ((PrefsHolder) store.holder).prefs.getString("app_startup_json", "");
        JSONObject cachedStartup = null;
        if (!SessionState.isEmptyPayload(rawStartup)) {
            try {
                cachedStartup = new JSONObject(rawStartup);
            } catch (Exception ignored) {
            }
        }
        if (cachedStartup != null) startupJson = cachedStartup;

        reloadCategories(cachedConfig != null || cachedStartup != null);
    }

    /**
     * Computes the current cache keys, keeps only the matching cache files and reads each payload
     * through readOrFetch. A missing or malformed payload yields an empty array. Event categories
     * and state are reset to idle, because they belong to sources that may have changed.
     */
    public final void reloadCategories(boolean refresh) {
        SessionState store = configStore;
        String cKey = remoteSource.cacheKey("categories");
        String ecKey = remoteSource.cacheKey("event_cats");
        String sKey = remoteSource.cacheKey("sports_slug");
        HashSet<String> keepNames = new HashSet<>();
        keepNames.add(SessionState.cacheName(CATS_JSON, cKey));
        keepNames.add(SessionState.cacheName(EVENT_CATS_JSON, ecKey));
        keepNames.add(SessionState.cacheName(SPORTS_JSON, sKey));
        // Drop cached files that no longer belong to the current sources
        SourceConfig cache = (SourceConfig) store.source;
        // Locking the cache makes the clear, refill and prune one step for other code that
        // synchronizes on the same cache.
        synchronized (cache) {
            ((HashSet) cache.secondary).clear();
            for (String name : keepNames) {
                ((HashSet) cache.secondary).add(cache.cacheFileFor(name).getName());
            }
            cache.prune("");
        }

        JSONArray cachedCategories = null;
        String rawCategories = configStore.readOrFetch(CATS_JSON, remoteSource.cacheKey("categories"), refresh);
        if (!SessionState.isEmptyPayload(rawCategories)) {
            try {
                cachedCategories = new JSONArray(rawCategories);
            } catch (Exception ignored) {
            }
        }

        Object eventCategoriesPayload = null;
        String rawEventCats = configStore.readOrFetch(EVENT_CATS_JSON, remoteSource.cacheKey("event_cats"), refresh);
        if (!SessionState.isEmptyPayload(rawEventCats)) {
            try {
                String trimmed = rawEventCats.trim();
                // A payload starting with "[" becomes a JSONArray and anything else is parsed as a
                // JSONObject. A parse failure leaves the payload null, and eventsData falls back
                // to an empty array.
                eventCategoriesPayload = trimmed.startsWith("[") ? new JSONArray(trimmed) : new JSONObject(trimmed);
            } catch (Exception ignored) {
            }
        }

        JSONArray cachedSports = null;
        String rawSports = configStore.readOrFetch(SPORTS_JSON, remoteSource.cacheKey("sports_slug"), refresh);
        if (!SessionState.isEmptyPayload(rawSports)) {
            try {
                cachedSports = new JSONArray(rawSports);
            } catch (Exception ignored) {
            }
        }

        eventCats = new JSONArray();
        eventsState = 1;
        categories = cachedCategories != null ? cachedCategories : new JSONArray();
        eventsData = eventCategoriesPayload != null ? eventCategoriesPayload : new JSONArray();
        sportsSlugs = cachedSports != null ? cachedSports : new JSONArray();
    }

    /**
     * Returns early when offline. It captures buildCacheKey before fetching, so it can tell
     * afterwards whether the new config changed any source key. The first usable source wins. A
     * disabled response wipes all state, and a total failure keeps the cached config. Each
     * successful path ends with the ad check.
     */
    public final void fetchRemoteConfig() {
        try {
            if (!hasInternetNetwork(context)) {
                AppLogger.log("No internet connection");
                return;
            }

            String sourceKey = buildCacheKey();
            SessionState probe = startupStore;
            Context appCtx = (Context) probe.extra;

            // Decode the embedded startup source addresses
            String[] sources;
            try {
                byte[] keyBytes = SourceDecoder.deriveKey(appCtx, SourceDecoder.readSeed(appCtx));
                sources = new String[2];
                for (int i = 0; i < 2; i++) {
                    int slot = SourceTable.slots[i];
                    // Only slot 0 or 1 is accepted; any other value aborts with SecurityException.
                    if (slot < 0 || slot >= 2) {
                        throw new SecurityException();
                    }
                    sources[i] = SourceDecoder.decode(keyBytes, slot, SourceTable.payloads[slot],
                            SourceTable.lengths[slot], SourceTable.nonces[slot], SourceTags.tags[slot]);
                }
            } catch (SecurityException e) {
                throw e;
            } catch (Exception e) {
                throw new SecurityException();
            }

            Exception lastError = null;
            LoadCallback result = null;
            for (int i = 0; i < 2; i++) {
                String sourceUrl = sources[i];
                // Empty or null sources are skipped, so with both empty lastError stays null and
                // the "no usable source" warning is logged.
                if (sourceUrl == null || sourceUrl.length() == 0) {
                    continue;
                }
                try {
                    String body = probe.readBody(((NetworkClient) probe.source).fetch(sourceUrl));
                    JSONObject response = new JSONObject(body);
                    // A missing "enabled" counts as true. An explicit false stops trying further
                    // sources and leads to the full reset below.
                    if (!CategoryIcons.toBoolean(response.opt("enabled"), true)) {
                        try {
                            Log.w("ExampleTvRemoteConfig", "Remote startup source is disabled");
                        } catch (RuntimeException ignored) {
                        }
                        result = new LoadCallback((Object) null, true);
                        break;
                    }
                    // A response without startup settings is recorded as lastError and the loop
                    // moves to the next source.
                    if (!SessionState.hasStartupSettings(response)) {
                        throw new JSONException("Response does not contain startup settings");
                    }
                    result = new LoadCallback(response, false);
                    break;
                } catch (Exception e) {
                    lastError = e;
                }
            }
            // No source succeeded, so the result is not disabled and has a null value, which keeps
            // whatever config is cached.
            if (result == null) {
                try {
                    if (lastError != null) {
                        Log.w("ExampleTvRemoteConfig", "All configured startup sources failed", lastError);
                    } else {
                        Log.w("ExampleTvRemoteConfig", "No usable startup source is configured");
                    }
                } catch (RuntimeException ignored) {
                }
                result = new LoadCallback((Object) null, false);
            }

            if (!result.disabled) {
                JSONObject source1 = (JSONObject) result.value;
                // A new response replaces and persists configJson. Without one, cached config is
                // reloaded only when memory is empty.
                if (source1 != null) {
                    configJson = source1;
                    ((PrefsHolder) configStore.holder).putString("app_config_json", source1.toString());
                } else if (configJson == null || configJson.length() == 0) {
                    loadCachedConfig();
                }

                if (configJson != null && configJson.length() > 0) {
                    // The toString round trip makes a separate copy, so the edits below never
                    // alter configJson.
                    JSONObject startup = new JSONObject(configJson.toString());
                    startupJson = startup;

                    JSONObject source2 = configJson;
                    if (source2 != null) {
                        UrlUtils.copyField(source2, startup, "message", "message");
                        UrlUtils.copyField(source2, startup, "message_url", "message_url");
                        UrlUtils.copyField(source2, startup, "telegram_url", "telegram_url");
                        UrlUtils.copyField(source2, startup, "start_ad", "start_ad");
                        UrlUtils.copyField(source2, startup, "start_ad_action", "start_ad_action");
                        UrlUtils.copyField(source2, startup, "banner_ad", "banner_ad");
                        UrlUtils.copyField(source2, startup, "banner_ad_action", "banner_ad_action");

                        // Only an explicit false writes "no". A missing flag leaves whatever
                        // update_change_log was copied from config.
                        if (source2.has("updates_enabled") && !CategoryIcons.toBoolean(source2.opt("updates_enabled"), true)) {
                            try {
                                startup.put("update_change_log", "no");
                            } catch (Exception ignored) {
                            }
                        }

                        // The same boolean is stored as the string "true" or "false" under three
                        // keys. An unreadable value counts as false.
                        if (source2.has("external_ad_enabled")) {
                            boolean enabled = CategoryIcons.toBoolean(source2.opt("external_ad_enabled"), false);
                            try {
                                startup.put("external_ad_enbled", String.valueOf(enabled));
                            } catch (Exception ignored) {
                            }
                            try {
                                startup.put("external_ad_enabled", String.valueOf(enabled));
                            } catch (Exception ignored) {
                            }
                            try {
                                startup.put("tv_external_ad_enabled", String.valueOf(enabled));
                            } catch (Exception ignored) {
                            }
                        }

                        if (source2.has("external_ad_url")) {
                            String url = source2.optString("external_ad_url", "");
                            try {
                                startup.put("external_ad_url", url);
                            } catch (Exception ignored) {
                            }
                        }

                        if (source2.has("external_ad_repeat_after")) {
                            // optInt returns 3 when the key holds something that is not a number.
                            Integer repeatAfter = source2.optInt("external_ad_repeat_after", 3);
                            try {
                                startup.put("external_ad_repeat_after", repeatAfter);
                            } catch (Exception ignored) {
                            }
                        }

                        // An explicit false blanks supportAd even when support_ad_url is present.
                        // Otherwise the URL is copied when present.
                        if (source2.has("support_ad_enabled") && !CategoryIcons.toBoolean(source2.opt("support_ad_enabled"), false)) {
                            try {
                                startup.put("supportAd", "");
                            } catch (Exception ignored) {
                            }
                        } else if (source2.has("support_ad_url")) {
                            String url = source2.optString("support_ad_url", "");
                            try {
                                startup.put("supportAd", url);
                            } catch (Exception ignored) {
                            }
                        }

                        if (source2.has("support_wait_seconds")) {
                            // The fallback of 12 applies only when the value is present but not
                            // numeric.
                            Integer wait = source2.optInt("support_wait_seconds", 12);
                            try {
                                startup.put("supportWaitSeconds", wait);
                            } catch (Exception ignored) {
                            }
                        }

                        if (source2.has("support_reopen_hours")) {
                            Integer reopenHours = source2.optInt("support_reopen_hours", 12);
                            try {
                                startup.put("supportReopenHours", reopenHours);
                            } catch (Exception ignored) {
                            }
                        }
                    }

                    JSONObject savedStartup = startupJson;
                    ((PrefsHolder) configStore.holder).putString("app_startup_json", savedStartup != null ? savedStartup.toString() : "");

                    // Under the sync object's monitor, it bumps its generation and resets the
                    // stored player_called counter to 0.
                    AdDecisionManager sync = this.startupSync;
                    synchronized (sync) {
                        sync.playedCount += 1L;
                        ((PrefsHolder) sync.sessionState.holder).prefs.edit().putInt("player_called", 0).apply();
                    }

                    this.hooks.clearCache();
                    // If any source key changed, the lists are reloaded from cache and all
                    // timestamps are zeroed, so the next refresh calls fetch again.
                    boolean sourcesChanged = !sourceKey.equals(buildCacheKey());
                    if (sourcesChanged) {
                        reloadCategories(false);
                        resetFetchTimes();
                    }
                } else {
                    // With no new config and no stored startup object, the method stops without
                    // running the ad check.
                    JSONObject startup = this.startupJson;
                    if (startup == null || startup.length() <= 0) {
                        AppLogger.log("Startup data not available");
                        return;
                    }
                }

                this.startupSync.showAdIfAllowed();
                return;
            }

            // The source is disabled, so all memory, timestamps, persisted JSON and resolver state
            // are cleared before the ad check.
            configJson = new JSONObject();
            startupJson = new JSONObject();
            eventCats = new JSONArray();
            eventsState = 1;
            categories = new JSONArray();
            eventsData = new JSONArray();
            sportsSlugs = new JSONArray();
            resetFetchTimes();
            ((PrefsHolder) configStore.holder).putString("app_config_json", "");
            ((PrefsHolder) configStore.holder).putString("app_startup_json", "");
            hooks.clearCache();

            this.startupSync.showAdIfAllowed();

            AppLogger.log("Startup data not available");
        } catch (Throwable thrown) {
            // Rethrows any Throwable unchanged, checked or not, without wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Does nothing if another request just finished or the slugs are fresh. The loader's result
     * replaces sportsSlugs even on failure. The timestamp is set only on success, so a failure is
     * retried on the next call. The finally block always releases the busy flag.
     */
    public final void refreshStartup(boolean force) {
        if (!tryBeginStartupRequest(force)) return;
        try {
            if (force) {
                hooks.clearCache();
            }
            ChannelInfo startupResult = startupLoader.refreshSports(sportsSlugs);
            sportsSlugs = startupResult.data;
            if (startupResult.ok) {
                synchronized (lock) {
                    startupFetchedAt = SystemClock.elapsedRealtime();
                }
            }
        } finally {
            endStartupRequest();
        }
    }

    /**
     * Same flow as refreshStartup, applied to categories and configFetchedAt.
     */
    public final void refreshConfig(boolean force) {
        if (!tryBeginConfigRequest(force)) return;
        try {
            if (force) {
                hooks.clearCache();
            }
            ChannelInfo configResult = configLoader.refreshCategories(categories);
            categories = configResult.data;
            if (configResult.ok) {
                synchronized (lock) {
                    configFetchedAt = SystemClock.elapsedRealtime();
                }
            }
        } finally {
            endConfigRequest();
        }
    }

    /**
     * Inlines the begin check so the callback still runs when no load starts. eventsState becomes
     * 2 and then 3 or 4 through setEventCats. If loadEvents throws, the finally block marks the
     * events failed and releases waiters, and the exception propagates, skipping the callback and
     * the queueing.
     */
    public final void refreshEvents(boolean force, StartupTask callback) {
        boolean started;
        synchronized (lock) {
            long generation = eventsGeneration;
            boolean interrupted = false;
            while (eventsBusy && eventsGeneration == generation) {
                try {
                    lock.wait();
                } catch (InterruptedException ignored) {
                    Thread.currentThread().interrupt();
                    interrupted = true;
                    break;
                }
            }

            // Example: not forced with events fetched 10 seconds ago means nothing starts, and the
            // callback runs at once.
            started = !interrupted && eventsGeneration == generation
                    && (force || !isFresh(eventsFetchedAt, CACHE_FRESH_MS));
            if (started) {
                eventsBusy = true;
            }
        }

        if (!started) {
            if (callback != null) callback.run();
            return;
        }

        eventsState = 2;

        boolean ok;
        JSONArray result;
        try {
            if (force) {
                hooks.clearCache();
            }

            ChannelInfo eventResult = eventStore.loadEvents();
            result = eventResult.data;
            ok = eventResult.ok;
            setEventCats(result, ok);
        } finally {
            if (eventsState == 2) {
                setEventCats(new JSONArray(), false);
            }
            endEventRequest();
        }

        if (callback != null) callback.run();
        queueEventCatsUpdate(result, force);
    }

    /**
     * Success stamps the current time. Failure zeroes the timestamp, so the next non-forced call
     * fetches again.
     */
    public final void setEventCats(JSONArray categories, boolean ok) {
        eventCats = categories;
        int state;
        synchronized (lock) {
            eventsFetchedAt = ok ? SystemClock.elapsedRealtime() : 0L;
            state = ok ? 3 : 4;
        }
        eventsState = state;
    }

    /**
     * Checking and adding the key under the lock stops two callers from both queueing the same
     * key. Whether to refresh is left to eventStore, which gets the fresh events, the current
     * eventsData and whether the last update is within ten minutes.
     */
    public final void queueEventCatsUpdate(JSONArray eventData, boolean force) {
        String key = remoteSource.cacheKey("event_cats");
        synchronized (lock) {
            if (pendingEventKeys.contains(key)) return;

            if (!eventStore.shouldRefreshEventCats(force, eventData, eventsData, isFresh(eventCatsFetchedAt, EVENT_CATS_STALE_MS))) {
                return;
            }

            pendingEventKeys.add(key);
        }

        AppExecutors.background.execute(new BackgroundTask(this, 14, key));
    }

    /**
     * Joins the four source keys with "|", so a change to any one key changes the result.
     */
    public final String buildCacheKey() {
        SourceConfig source = this.remoteSource;
        return source.cacheKey("events") +
                "|" +
                source.cacheKey("categories") +
                "|" +
                source.cacheKey("event_cats") +
                "|" +
                source.cacheKey("sports_slug");
    }

    public final void resetFetchTimes() {
        synchronized (lock) {
            eventsFetchedAt = 0L;
            configFetchedAt = 0L;
            eventCatsFetchedAt = 0L;
            startupFetchedAt = 0L;
        }
    }

    /**
     * Missing keys, Java null and JSON null all give "". An array is trimmed item by item and
     * blanks are dropped, so [" a ", "", "b"] gives "a,b". Any other value is converted with
     * String.valueOf and trimmed, so 5 gives "5".
     */
    public static String getStringValue(String key, JSONObject object) {
        if (object != null && !TextUtils.isEmpty(key) && object.has(key)) {
            Object value = object.opt(key);
            if (value != null && value != JSONObject.NULL) {
                if (value instanceof JSONArray) {
                    JSONArray array = (JSONArray) value;
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < array.length(); i++) {
                        String item = array.optString(i, "").trim();
                        if (!TextUtils.isEmpty(item)) {
                            if (builder.length() > 0) builder.append(',');
                            builder.append(item);
                        }
                    }
                    return builder.toString();
                }
                return String.valueOf(value).trim();
            }
        }
        return "";
    }

    /**
     * A null second value gives "" rather than null.
     */
    public static String firstNonEmpty(String first, String second) {
        if (!TextUtils.isEmpty(first)) return first;
        return second != null ? second : "";
    }

    /**
     * Keeps visible items (visible defaults to true) whose status equals the requested one; any
     * other status keeps all visible items. A "recent" request or fewer than two results keeps
     * feed order. Otherwise, priority-1 non-recent matches keep their index, and the rest fill the
     * remaining slots sorted, current before recent. Example: [A, B pinned, C] with C sorting
     * before A gives [C, B, A].
     */
    public static ArrayList filterAndSortMatches(String status, JSONArray matches) {
        ArrayList filtered = new ArrayList<>();
        for (int i = 0; i < matches.length(); i++) {
            JSONObject item = matches.optJSONObject(i);
            if (item != null) {
                JSONObject match = JsonUtils.unwrap(item);
                if (match.optBoolean("visible", true)) {
                    String category = EventTimeUtils.getStatus(match);
                    boolean keep;
                    if ("live".equals(status)) keep = "live".equals(category);
                    else if ("recent".equals(status)) keep = "recent".equals(category);
                    else if ("upcoming".equals(status)) keep = "upcoming".equals(category);
                    else keep = true;

                    if (keep) filtered.add(item);
                }
            }
        }

        if ("recent".equals(status) || filtered.size() < 2) return filtered;

        ArrayList current = new ArrayList<>();
        ArrayList recent = new ArrayList<>();
        HashSet pinned = new HashSet<>();
        for (int i = 0; i < filtered.size(); i++) {
            JSONObject item = (JSONObject) filtered.get(i);
            JSONObject match = JsonUtils.unwrap(item);
            boolean isRecent = "recent".equals(EventTimeUtils.getStatus(match));
            long startTime = EventTimeUtils.getStartTimeOrMax(match);
            ChannelItem value = new ChannelItem(item, startTime);
            // Reads priority from the unwrapped match first, then from the wrapper, defaulting to
            // 0.
            boolean priority = match.optInt("priority", item.optInt("priority", 0)) == 1;
            if (priority && !isRecent) {
                pinned.add(i);
            } else if (isRecent) {
                recent.add(value);
            } else {
                current.add(value);
            }
        }

        KindComparator bySortKey = new KindComparator(1);
        Collections.sort(current, bySortKey);
        Collections.sort(recent, bySortKey);

        ArrayList ordered = new ArrayList<>(current.size() + recent.size());
        ordered.addAll(current);
        ordered.addAll(recent);

        // Pinned matches keep their position, the rest are filled in sorted order
        ArrayList result = new ArrayList<>(filtered.size());
        int next = 0;
        for (int i = 0; i < filtered.size(); i++) {
            if (pinned.contains(i)) {
                result.add((JSONObject) filtered.get(i));
            } else if (next < ordered.size()) {
                result.add(((ChannelItem) ordered.get(next++)).match);
            }
        }
        return result;
    }

    /**
     * Prefers the key derived from the links string. Without one, it joins the identifying fields
     * in a fixed order, with time appended last.
     */
    public static String buildMatchKey(JSONObject match) {
        String identity = EventLinks.linkKey(match.optString("links", ""));
        if (!TextUtils.isEmpty(identity)) return identity;
        StringBuilder sb = new StringBuilder();
        StringUtils.appendField(match, "category", "", sb, "|");
        StringUtils.appendField(match, "category2", "", sb, "|");
        StringUtils.appendField(match, "eventName", "", sb, "|");
        StringUtils.appendField(match, "eventName2", "", sb, "|");
        StringUtils.appendField(match, "teamAName", "", sb, "|");
        StringUtils.appendField(match, "teamBName", "", sb, "|");
        StringUtils.appendField(match, "date", "", sb, "|");
        sb.append(match.optString("time", ""));
        return sb.toString();
    }

    /**
     * Requires an active network that advertises the INTERNET capability. It does not check
     * whether that network has been validated.
     */
    public static boolean hasInternetNetwork(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        Network network = cm.getActiveNetwork();
        if (network == null) return false;
        NetworkCapabilities caps = cm.getNetworkCapabilities(network);
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /**
     * Like hasInternetNetwork, but the active network must also have been validated (it reached
     * the internet), which the splash screen requires before starting up.
     */
    public static boolean hasValidatedNetwork(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        Network network = cm.getActiveNetwork();
        if (network == null) return false;
        NetworkCapabilities caps = cm.getNetworkCapabilities(network);
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
    }

    /**
     * Locale.US keeps lowercasing independent of the device locale, so " Live " always gives
     * "live".
     */
    public static String normalizeKey(String value) {
        return value == null ? "" : value.trim().toLowerCase(Locale.US);
    }

    /**
     * The unchecked cast to T lets a checked exception pass without being declared. The return
     * type lets callers write throw for flow analysis.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
