/*
 * Resolves channel and event JSON into filtered lists of playable links, and also hosts
 * crash-report sending, future sequencing, account URI building, playback period selection and
 * theme tint lookup. The six Object fields change role with the constructor or factory that filled
 * them, and each instance method casts them to the role it expects. Link resolution runs from
 * resolveFromObject or resolveFromLinksField through parseLinks and either filterLinks or
 * resolveLinks. Along the way expandBackupLinks may add a second entry per item, and
 * matchesEdgePolicy drops entries that getPolicy's edge policy blocks. Fetched link lists are kept
 * for ten minutes in the HashMap held in cache, and the built EdgePolicy is kept in result until
 * clearCache runs.
 */
package unnamed;

import android.accounts.Account;
import android.app.ApplicationExitInfo;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.net.Uri;
import android.util.Log;
import android.view.Surface;

import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;

import app.welnoro.tv.R;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.util.concurrent.AsyncCallable;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every instance method assumes one particular construction: calling a method on an instance built
 * for another role fails with ClassCastException, or with NullPointerException when the field was
 * never set.
 */
public final class LinkResolver {
    /**
     * Holds a packed AtomicLong for the future sequencer, ReportPersistence for crash reports, an
     * ItemCallback of startup JSON for link resolution, the URI root string, a FixedList of
     * period keys, a MediaFormat, or an int[] of drawable ids read by getTintList.
     */
    public Object stateBits;
    /**
     * Holds the latest TicketFuture, the ReportSender, the LinkFetcher used for remote link lists,
     * the URI module name, or the FixedMap rebuilt by updateSelection.
     */
    public Object currentSource;
    /**
     * Holds the latest chained SettableTask in the sequencer, the WallClock used by the link
     * cache, the Account for URIs, or a PeriodKey.
     */
    public Object pendingValue;
    /**
     * In link resolution this is the HashMap from cache keys to CachedLinks and also the lock that
     * guards it; other roles store the OrderedExecutor, the URI path, a PeriodKey, MediaCrypto or
     * an int[] of drawable ids.
     */
    public Object cache;
    /**
     * Caches the last EdgePolicy in link resolution, where getPolicy and clearCache touch it under
     * this object's lock; other roles store a SettableTask, the transform list builder, the
     * InstallIdProvider, a PeriodKey or an int[].
     */
    public Object result;
    /**
     * Holds the CancellationBinding, the package name used as URI authority, the voter set, the
     * report data builder, a CodecDescriptor, or the ItemCallback for the main config.
     */
    public Object holder;

    /**
     * Sets up the sequencer state read by getOrCreateFuture and drainAsync. The callable and
     * inline executor are stored on the binding, so getOrCreateFuture can start a fresh run of the
     * callable for each accepted ticket.
     */
    public LinkResolver(AsyncCallable asyncFunction) {
        // Packed 64-bit state: getOrCreateFuture compares its upper 32 bits against a ticket, and
        // drainAsync bumps its lower 32 bits.
        stateBits = new AtomicLong(-9223372034707292160L);
        currentSource = new AtomicReference(null);
        pendingValue = new AtomicReference(null);
        InlineExecutor executor = InlineExecutor.INSTANCE;
        // drainAsync runs the fallback step of each chained future on this executor when a
        // previous one fails.
        cache = new OrderedExecutor(executor);
        BaseFuture future = new SettableTask();
        result = future;
        CancellationBinding cancellationBinding = new CancellationBinding();
        cancellationBinding.callable = asyncFunction;
        cancellationBinding.executor = executor;
        holder = cancellationBinding;
        // The binding is registered as a completion callback on result and runs on the inline
        // executor.
        future.addCallback(cancellationBinding, executor);
    }

    /**
     * Leaves every field null; create and other callers assign the fields they need afterwards.
     */
    public LinkResolver() {
    }

    /**
     * Sets the defaults for buildAccountUri: root "files", module "common", the default account,
     * an empty path and an empty transform builder. setModule and setPath can replace the module
     * and path before the URI is built.
     */
    public LinkResolver(Context context) {
        stateBits = "files";
        currentSource = "common";
        pendingValue = UriRules.DEFAULT_ACCOUNT;
        cache = "";
        result = ImmutableList.builder();
        // Checked before the package name is read, so a null context fails with this message
        // rather than a bare NullPointerException.
        ArgChecks.checkArgument(context != null, "Context cannot be null");
        // The package name becomes the URI authority in buildAccountUri.
        holder = context.getPackageName();
    }

    public LinkResolver(Set legacyVoters, String affirmativeDecision, String defaultType) {
        // A null voter set becomes the empty set. Otherwise holder is a read-only view, so later
        // changes to the caller's set still show through it.
        Set newSet = legacyVoters == null ? Collections.EMPTY_SET : Collections.unmodifiableSet(legacyVoters);
        holder = newSet;
        Map map = Collections.EMPTY_MAP;
        this.currentSource = affirmativeDecision;
        this.pendingValue = defaultType;
        this.cache = Defaults.DEFAULT_VALUE;
        // stateBits gets its own copy, so unlike holder it does not follow later changes to the
        // caller's set.
        Set newConsensusVoters = new HashSet(newSet);
        Iterator iterator = map.values().iterator();
        if (iterator.hasNext()) {
            throw StringBuilders.unexpectedEntry(iterator);
        }
        stateBits = Collections.unmodifiableSet(newConsensusVoters);
    }

    /**
     * Only stores the arguments; no method shown here reads this role back.
     */
    public LinkResolver(CodecDescriptor mediaSourceFactory, MediaFormat mediaItem, CodecConfig mediaSource, Surface mediaCrypto, MediaCrypto freeFormatAndroid, ResourcePool pool) {
        this.holder = mediaSourceFactory;
        this.stateBits = mediaItem;
        this.currentSource = mediaSource;
        this.pendingValue = mediaCrypto;
        this.cache = freeFormatAndroid;
        this.result = pool;
    }

    /**
     * Whitespace-only text counts as non-empty, which is why callers trim before calling wherever
     * blanks must be rejected.
     */
    public static boolean isEmpty2(String value) {
        return value == null || value.length() == 0;
    }

    /**
     * Used by findMatchingEntry, which passes isPlayingAd as isWindowIndexKnown. During an ad the
     * key must name the same ad group and ad index. Otherwise it must be a content key
     * (adGroupIndex -1) whose nextAdGroupIndex equals the computed index. Example: a key with
     * adGroupIndex -1 and nextAdGroupIndex 2 matches content playback only when
     * fullyAdvancedForPeriodIndex is 2. The period uids must be equal in both cases, and a null
     * periodUid never matches.
     */
    public static boolean matchesPosition(MediaPeriodId id, Object periodUid, boolean isWindowIndexKnown, int windowIndex, int relativePeriodIndex, int fullyAdvancedForPeriodIndex) {
        if (!id.periodUid.equals(periodUid)) {
            return false;
        }
        return (isWindowIndexKnown && id.adGroupIndex == windowIndex && id.adIndexInAdGroup == relativePeriodIndex)
                || (!isWindowIndexKnown && id.adGroupIndex == -1 && id.nextAdGroupIndex == fullyAdvancedForPeriodIndex);
    }

    public static boolean isHttpUrl(String value) {
        String trimmed = value == null ? "" : value.trim().toLowerCase(Locale.US);
        return trimmed.startsWith("http://") || trimmed.startsWith("https://");
    }

    public static boolean isManifestUrl(String url) {
        // The scheme must be one isPlayableUrl accepts; a path alone such as "/a.m3u8" is rejected
        // here.
        if (!isPlayableUrl(url)) {
            return false;
        }
        String path = url.trim().toLowerCase(Locale.US);
        int pipe = path.indexOf('|');
        if (pipe >= 0) {
            path = path.substring(0, pipe);
        }
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        return path.endsWith(".m3u8") || path.endsWith(".mpd");
    }

    public static boolean isPlayableUrl(String url) {
        String trimmed = url == null ? "" : url.trim().toLowerCase(Locale.US);
        return trimmed.startsWith("http://") || trimmed.startsWith("https://") || trimmed.startsWith("rtsp://") || trimmed.startsWith("rtspt://") || trimmed.startsWith("file://") || trimmed.startsWith("content://") || trimmed.startsWith("android.resource://") || trimmed.startsWith("rawresource://");
    }

    public static String normalizeUrl(String url) {
        String trimmed = url == null ? "" : url.trim();
        int pipe = trimmed.indexOf('|');
        if (pipe >= 0) {
            trimmed = trimmed.substring(0, pipe).trim();
        }
        if (!isHttpUrl(trimmed)) {
            return "";
        }
        try {
            URL parsed = new URL(trimmed);
            String protocol = parsed.getProtocol() == null ? "" : parsed.getProtocol().toLowerCase(Locale.US);
            String host = parsed.getHost() == null ? "" : parsed.getHost().toLowerCase(Locale.US);
            if (isEmpty2(protocol) || isEmpty2(host)) {
                return "";
            }
            int port = parsed.getPort();
            StringBuilder normalized = new StringBuilder();
            normalized.append(protocol).append("://").append(host);
            if (port > 0 && !(port == 80 && "http".equals(protocol)) && !(port == 443 && "https".equals(protocol))) {
                normalized.append(':').append(port);
            }
            String path = parsed.getPath();
            normalized.append(isEmpty2(path) ? "/" : path);
            String query = parsed.getQuery();
            if (!isEmpty2(query)) {
                normalized.append('?').append(query);
            }
            return normalized.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Mutates item in place. When item already has a playable link in link, url or value, api is
     * left alone, which lets expandBackupLinks still read api as a backup later. Otherwise a
     * manifest-style api becomes the link and the api key is removed.
     */
    public static void moveApiToLink(JSONObject item) {
        String link = firstNonEmpty(item.optString("link", ""), item.optString("url", ""));
        link = firstNonEmpty(link, item.optString("value", ""));
        if (isPlayableUrl(link)) {
            return;
        }
        String api = item.optString("api", "");
        if (!isManifestUrl(api)) {
            return;
        }
        try {
            item.put("link", api.trim());
            item.remove("api");
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns fresh copies: link_names are applied by position onto the collected objects first,
     * and each object is then re-parsed from its text. Null entries are skipped after naming, so
     * the names stay matched to the original positions.
     */
    public static JSONArray parseLinks(Object linkOrLinks, JSONObject parent) {
        JSONArray resolved = new JSONArray();
        JSONArray linkNames = parent.optJSONArray("link_names");
        JSONArray sources = new JSONArray();
        ApplicationUtils.collectObjects(linkOrLinks, sources, 0, 0);
        for (int index = 0; index < sources.length(); index++) {
            ApplicationUtils.applyLinkName(index, linkNames, sources.optJSONObject(index));
        }
        for (int index = 0; index < sources.length(); index++) {
            JSONObject source = sources.optJSONObject(index);
            if (source == null) {
                continue;
            }
            JSONObject item = new JSONObject();
            try {
                // Reparsing makes a separate copy, so the put and remove below never alter the
                // caller's objects. If the reparse throws, an empty object is appended instead.
                item = new JSONObject(source.toString());
                String link = firstNonEmpty(item.optString("link", ""), item.optString("url", ""));
                link = firstNonEmpty(link, item.optString("value", ""));
                // The first non-empty of link, url and value is written back to link, so later
                // steps only need to read link and url.
                if (!isEmpty2(link)) {
                    item.put("link", link);
                }
                moveApiToLink(item);
            } catch (Exception ignored) {
            }
            resolved.put(item);
        }
        return resolved;
    }

    public static JSONArray expandBackupLinks(JSONObject item) {
        JSONArray expanded = new JSONArray();
        JSONObject primary;
        try {
            primary = new JSONObject(item.toString());
            convertTokenApi(primary);
            moveApiToLink(primary);
        } catch (Exception ignored) {
            // When copying fails the original object is used as is, without token or api
            // conversion.
            primary = item;
        }

        String link = firstNonEmpty(primary.optString("link", ""), firstNonEmpty(primary.optString("url", ""), primary.optString("value", "")));
        String backup = primary.optString("api", "");
        // A non-blank value in any of these DRM or license keys, under any of the spellings
        // checked, keeps the item as a single entry.
        boolean hasBackupDrmHint = !isEmpty2(primary.optString("scheme", "").trim())
                || !isEmpty2(primary.optString("drmType", "").trim())
                || !isEmpty2(primary.optString("drm_type", "").trim())
                || !isEmpty2(primary.optString("drmScheme", "").trim())
                || !isEmpty2(primary.optString("drm_scheme", "").trim())
                || !isEmpty2(primary.optString("license", "").trim())
                || !isEmpty2(primary.optString("license_url", "").trim())
                || !isEmpty2(primary.optString("licenseUrl", "").trim())
                || !isEmpty2(primary.optString("licenseKey", "").trim())
                || !isEmpty2(primary.optString("drm_license_url", "").trim())
                || !isEmpty2(primary.optString("drmLicenseUrl", "").trim())
                || !isEmpty2(primary.optString("license_type", "").trim())
                || !isEmpty2(primary.optString("licenseType", "").trim());
        // The backup copy is also not made for items whose type is "1".
        boolean canExpandBackup = isManifestUrl(link)
                && isManifestUrl(backup)
                && !"1".equals(primary.optString("type", "").trim())
                && !hasBackupDrmHint;
        if (!canExpandBackup) {
            expanded.put(primary);
            return expanded;
        }

        try {
            // api is removed before the copy is taken, so neither the primary nor the backup
            // carries it forward.
            primary.remove("api");
            expanded.put(primary);
            JSONObject backupItem = new JSONObject(primary.toString());
            // url and value are dropped so no address from the primary stays on the backup copy.
            backupItem.remove("url");
            backupItem.remove("value");
            backupItem.put("link", backup.trim());
            String name = backupItem.optString("name", "").trim();
            if (!isEmpty2(name)) {
                backupItem.put("name", name + " Backup");
            }
            expanded.put(backupItem);
        } catch (Exception ignored) {
            // On any failure the output falls back to the primary alone, discarding a half-built
            // backup.
            expanded = new JSONArray();
            expanded.put(primary);
        }
        return expanded;
    }

    /**
     * Checks tokenApi, token_api, token_url, tokenUrl and token in that order, and the first
     * non-empty one wins; gives "" when none is present.
     */
    public static String getTokenApi(JSONObject parent) {
        String api = parent.optString("tokenApi", "");
        api = firstNonEmpty(api, parent.optString("token_api", ""));
        api = firstNonEmpty(api, parent.optString("token_url", ""));
        api = firstNonEmpty(api, parent.optString("tokenUrl", ""));
        return firstNonEmpty(api, parent.optString("token", ""));
    }

    /**
     * Callers pass url, list, genres and filter in the name, source, regex and extractor
     * positions. The key joins the list key, the genres key (empty when the regex is blank), the
     * lowercased extractor, the trimmed name, and the raw link_names text. link_names is part of
     * the key because cached lists hold links already renamed by parseLinks.
     */
    public static String buildCacheKey(String name, String source, String regex, String extractor, JSONObject parent) {
        String trimmedRegex = regex == null ? "" : regex.trim();
        String regexKey = isEmpty2(trimmedRegex) ? "" : SourceConfig.genresKey(trimmedRegex);
        return SourceConfig.listKey(source) + "|" + regexKey + "|"
                + (extractor == null ? "" : extractor.trim().toLowerCase(Locale.US)) + "|"
                + (name == null ? "" : name.trim())
                + "|names:" + parent.optString("link_names", "");
    }

    public static String readFully(InputStream stream) throws IOException {
        String text;
        // try-with-resources closes the BufferedInputStream, which also closes the stream passed
        // in. An empty stream yields "".
        try (BufferedInputStream input = new BufferedInputStream(stream); ByteArrayOutputStream output = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[8192];
            while (true) {
                int read = input.read(buffer);
                if (read == -1) {
                    break;
                }
                output.write(buffer, 0, read);
            }
            // The whole byte buffer is decoded at once, so UTF-8 characters split across 8 KiB
            // chunk boundaries still decode correctly.
            text = output.toString(StandardCharsets.UTF_8.name());
        }
        return text;
    }

    /**
     * Wires the crash-report pipeline into a bare instance. holder gets the data builder,
     * stateBits the report store, currentSource the sender, pendingValue the collection arbiter,
     * cache the session metadata and result the install-id provider. sendReports and findExitInfo
     * rely on exactly these roles.
     */
    public static LinkResolver create(Context applicationContext, InstallIdProvider app, InstallationsSource installations,
                                      TransportFactoryProvider transportFactoryProvider, SourceConfig dataCollectionArbiter,
                                      SessionMetadata remoteConfigProvider, AppMetadata settings,
                                      SettingsController settingsController, OnDemandCounter counter, ReportSettings reportSettings, ResourcePool resourcePool) {
        ReportDataBuilder emptySpenderProvider = new ReportDataBuilder(applicationContext, app, transportFactoryProvider, settings, settingsController);
        ReportPersistence reportStore = new ReportPersistence(installations, settingsController, reportSettings);
        ReportJsonTransform transformer = ReportSender.TRANSFORM;
        // The transport runtime is initialized before get() is called on the same holder below.
        TransportRuntimeHolder.initialize(applicationContext);
        // Reports are sent as JSON under the fixed transport name, with the encoder and endpoint
        // parts taken from ReportSender.
        ReportTransport transport = TransportRuntimeHolder.get().newFactory(new TransportEndpoint(ReportSender.ENDPOINT_PREFIX, ReportSender.ENDPOINT_SUFFIX)).getTransport(
                "FIREBASE_CRASHLYTICS_REPORT",
                new PayloadEncoding("json"),
                ReportSender.REPORT_ENCODER
        );
        ReportQueue dataTransport = new ReportQueue(transport, settingsController.getSettings(), counter);
        ReportSender fdr = new ReportSender(dataTransport);
        LinkResolver resolver = new LinkResolver();
        resolver.holder = emptySpenderProvider;
        resolver.stateBits = reportStore;
        resolver.currentSource = fdr;
        resolver.pendingValue = dataCollectionArbiter;
        resolver.cache = remoteConfigProvider;
        resolver.result = app;
        return resolver;
    }

    /**
     * ColorStateList uses the first state spec that matches. That is why disabled, pressed and
     * focused come before the default entry. Pressed and focused both get the highlight color
     * composited over the normal color. With colorControlNormal 0, as for borderless buttons, that
     * composite is over a transparent color.
     */
    public static ColorStateList createButtonTint(Context context, int colorControlNormal) {
        int[][] states = new int[4][];
        int[] colors = new int[4];
        int colorControlHighlight = ThemeColors.getThemeColor(context, R.attr.colorControlHighlight);
        states[0] = ThemeColors.DISABLED_STATES;
        colors[0] = ThemeColors.getDisabledThemeColor(context, R.attr.colorButtonNormal);
        states[1] = ThemeColors.PRESSED_STATES;
        colors[1] = ColorMixer.composite(colorControlHighlight, colorControlNormal);
        states[2] = ThemeColors.FOCUSED_STATES;
        colors[2] = ColorMixer.composite(colorControlHighlight, colorControlNormal);
        states[3] = ThemeColors.DEFAULT_STATES;
        colors[3] = colorControlNormal;
        return new ColorStateList(states, colors);
    }

    /**
     * Collects link entries for the edge policy from both JSON objects, and either object may be
     * null. Only full http(s) URLs are kept, normalized. They may come from edge_policy_hosts as
     * well as edge_policy_links, in array or comma-separated form.
     */
    public static HashSet collectEdgePolicyEntries(JSONObject firstObject, JSONObject secondObject) {
        HashSet entries = new HashSet();
        if (firstObject != null) {
            addLinksFromArray(entries, firstObject.optJSONArray("edge_policy_hosts"));
            // For an array value optString returns its JSON text, which begins with "[". addLinks
            // skips that text, so array entries are not read a second time.
            addLinks(entries, firstObject.optString("edge_policy_hosts", ""));
            addLinksFromArray(entries, firstObject.optJSONArray("edge_policy_links"));
            addLinks(entries, firstObject.optString("edge_policy_links", ""));
        }
        if (secondObject != null) {
            addLinksFromArray(entries, secondObject.optJSONArray("edge_policy_hosts"));
            addLinks(entries, secondObject.optString("edge_policy_hosts", ""));
            addLinksFromArray(entries, secondObject.optJSONArray("edge_policy_links"));
            addLinks(entries, secondObject.optString("edge_policy_links", ""));
        }
        return entries;
    }

    /**
     * Splits a comma-separated host list. Text starting with "[" is the string form of an array
     * that the caller already read element by element, so it is skipped.
     */
    public static void addHosts(HashSet target, String value) {
        if (isEmpty2(value) || value.trim().startsWith("[")) {
            return;
        }
        String[] parts = value.split(",");
        for (String part : parts) {
            addHost(target, part);
        }
    }

    /**
     * Reduces one entry to a bare lowercase host for suffix matching. Full http(s) URLs are left
     * to the link set. Example: " *.Example.com:8080/x" becomes "example.com", and
     * matchesEdgePolicy then blocks that host and all its subdomains.
     */
    public static void addHost(HashSet target, String value) {
        if (isHttpUrl(value)) {
            return;
        }
        String host = value == null ? "" : value.trim().toLowerCase(Locale.US);
        if (host.startsWith("*.")) {
            host = host.substring(2);
        }
        try {
            if (host.startsWith("http://") || host.startsWith("https://")) {
                host = new URL(host).getHost();
            }
        } catch (Exception ignored) {
        }
        // The path is cut before the port, so "h:81/a:b" yields "h" rather than stopping at the
        // later colon.
        int slash = host.indexOf('/');
        if (slash >= 0) {
            host = host.substring(0, slash);
        }
        int colon = host.indexOf(':');
        if (colon >= 0) {
            host = host.substring(0, colon);
        }
        host = host.trim();
        if (!isEmpty2(host)) {
            target.add(host);
        }
    }

    /**
     * Each comma-separated part that is an http(s) URL is normalized and added; isHttpUrl and
     * normalizeUrl both trim, so spaces after commas are harmless.
     */
    public static void addLinks(HashSet target, String value) {
        if (isEmpty2(value) || value.trim().startsWith("[")) {
            return;
        }
        String[] parts = value.split(",");
        for (String part : parts) {
            if (isHttpUrl(part)) {
                String link = normalizeUrl(part);
                if (!isEmpty2(link)) {
                    target.add(link);
                }
            }
        }
    }

    /**
     * Non-string array elements are read through their text form; anything that is not an http(s)
     * URL is ignored.
     */
    public static void addLinksFromArray(HashSet target, JSONArray array) {
        if (array == null) {
            return;
        }
        for (int index = 0; index < array.length(); index++) {
            String value = array.optString(index, "");
            if (isHttpUrl(value)) {
                String link = normalizeUrl(value);
                if (!isEmpty2(link)) {
                    target.add(link);
                }
            }
        }
    }

    /**
     * Attaches the session log text and merged key-value attributes to a crash event. When map is
     * empty the global custom keys are used directly. Otherwise they are copied and the event's
     * keys merged in, each key and value cut to 1024 characters. A new key is taken only while
     * fewer than 64 entries exist, but an existing key is always overwritten. Example: with 63
     * global keys and three new event keys, one is added and the other two are counted as ignored.
     */
    public static CrashEvent moveApiTo(CrashEvent event, SourceConfig logSource, SessionMetadata metadata, Map map) {
        CrashEventBuilder builder = event.toBuilder();
        String normalizedVersionName = ((SessionLog) logSource.primary).getLogText();
        if (normalizedVersionName != null) {
            builder.log = new LogEntry(normalizedVersionName);
        } else if (Log.isLoggable("FirebaseCrashlytics", 2)) {
            Log.v("FirebaseCrashlytics", "No log data to include with this event.", null);
        }

        // Merging works on a HashMap copy so the shared key store behind the
        // AtomicMarkableReference is never changed here.
        Map stringsToLog = map.isEmpty() ? ((KeyValueMap) ((AtomicMarkableReference) ((KeyMapHolder) metadata.customKeys).keysRef).getReference()).asMap() : new HashMap(((KeyValueMap) ((AtomicMarkableReference) ((KeyMapHolder) metadata.customKeys).keysRef).getReference()).asMap());
        if (!map.isEmpty()) {
            int writtenItemCount = 0;
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                String key = KeyValueMap.truncate(1024, (String) entry.getKey());
                if (stringsToLog.size() < 64 || stringsToLog.containsKey(key)) {
                    stringsToLog.put(key, KeyValueMap.truncate(1024, (String) entry.getValue()));
                } else {
                    writtenItemCount++;
                }
            }
            if (writtenItemCount > 0) {
                Log.w("FirebaseCrashlytics", "Ignored " + writtenItemCount + " keys when adding event specific keys. Maximum allowable: 1024", null);
            }
            stringsToLog = Collections.unmodifiableMap(stringsToLog);
        }

        List<CustomAttribute> sortedCustomAttributes = toSortedEntries(stringsToLog);
        List<CustomAttribute> sortedInternalAttributes = toSortedEntries(((KeyValueMap) ((AtomicMarkableReference) ((KeyMapHolder) metadata.internalKeys).keysRef).getReference()).asMap());
        // The event's app section is rebuilt only when there is at least one custom or internal
        // attribute; otherwise the original app part is kept.
        if (!sortedCustomAttributes.isEmpty() || !sortedInternalAttributes.isEmpty()) {
            ApplicationBuilder applicationBuilder = event.app.toBuilder();
            applicationBuilder.customAttributes = sortedCustomAttributes;
            applicationBuilder.internalKeys = sortedInternalAttributes;
            builder.app = applicationBuilder.build();
        }

        return builder.build();
    }

    /**
     * Returns null for drawables it has no tint for. The single-resource checks come before the
     * id-array lookups in stateBits, cache and result, so an id listed in both places gets the
     * specific tint. Those three fields must hold int arrays for this role.
     */
    public ColorStateList getTintList(Context context, int drawableResId) {
        if (drawableResId == R.drawable.abc_edit_text_material) {
            return JsonUtils.getColorStateList(context, R.color.abc_tint_edittext);
        }
        if (drawableResId == R.drawable.abc_switch_track_mtrl_alpha) {
            return JsonUtils.getColorStateList(context, R.color.abc_tint_switch_track);
        }
        if (drawableResId == R.drawable.abc_switch_thumb_material) {
            int[][] states = new int[3][];
            int[] colors = new int[3];
            ColorStateList superSwitchThumb = ThemeColors.getThemeColorList(context, R.attr.colorSwitchThumbNormal);
            // A stateful theme thumb color gives the disabled and default colors directly.
            // Otherwise the disabled color is derived from the plain theme attribute.
            if (superSwitchThumb != null && superSwitchThumb.isStateful()) {
                states[0] = ThemeColors.DISABLED_STATES;
                colors[0] = superSwitchThumb.getColorForState(states[0], 0);
                states[1] = ThemeColors.CHECKED_STATES;
                colors[1] = ThemeColors.getThemeColor(context, R.attr.colorControlActivated);
                states[2] = ThemeColors.DEFAULT_STATES;
                colors[2] = superSwitchThumb.getDefaultColor();
            } else {
                states[0] = ThemeColors.DISABLED_STATES;
                colors[0] = ThemeColors.getDisabledThemeColor(context, R.attr.colorSwitchThumbNormal);
                states[1] = ThemeColors.CHECKED_STATES;
                colors[1] = ThemeColors.getThemeColor(context, R.attr.colorControlActivated);
                states[2] = ThemeColors.DEFAULT_STATES;
                colors[2] = ThemeColors.getThemeColor(context, R.attr.colorSwitchThumbNormal);
            }
            return new ColorStateList(states, colors);
        }
        if (drawableResId == R.drawable.abc_btn_default_mtrl_shape) {
            return createButtonTint(context, ThemeColors.getThemeColor(context, R.attr.colorButtonNormal));
        }
        if (drawableResId == R.drawable.abc_btn_borderless_material) {
            return createButtonTint(context, 0);
        }
        if (drawableResId == R.drawable.abc_btn_colored_material) {
            return createButtonTint(context, ThemeColors.getThemeColor(context, R.attr.colorAccent));
        }
        if (drawableResId == R.drawable.abc_spinner_mtrl_am_alpha || drawableResId == R.drawable.abc_spinner_textfield_background_material) {
            return JsonUtils.getColorStateList(context, R.color.abc_tint_spinner);
        }
        if (containsInt(drawableResId, (int[]) this.stateBits)) {
            return ThemeColors.getThemeColorList(context, R.attr.colorControlNormal);
        }
        if (containsInt(drawableResId, (int[]) this.cache)) {
            return JsonUtils.getColorStateList(context, R.color.abc_tint_default);
        }
        if (containsInt(drawableResId, (int[]) this.result)) {
            return JsonUtils.getColorStateList(context, R.color.abc_tint_btn_checkable);
        }
        if (drawableResId == R.drawable.abc_seekbar_thumb_material) {
            return JsonUtils.getColorStateList(context, R.color.abc_tint_seek_thumb);
        }
        return null;
    }

    /**
     * Linear scan; a null array throws NullPointerException from the for-each loop.
     */
    public static boolean containsInt(int value, int[] values) {
        for (int item : values) {
            if (item == value) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the three-layer drawable used by rating bars. Layer 0, the empty star, becomes the
     * background. Layer 1, the half star, is the secondary progress. Layer 2, a second drawable
     * over the empty-star bitmap, is the progress layer. Each star is reused only if it is already
     * a BitmapDrawable exactly dimension pixels square; otherwise it is drawn into a new ARGB_8888
     * bitmap of that size.
     */
    public static LayerDrawable createRatingDrawable(DrawableLoader drawableManager, Context context, int dimension) {
        int dimensionPixelSize = context.getResources().getDimensionPixelSize(dimension);
        Drawable starEmpty = drawableManager.getDrawable(context, R.drawable.abc_star_black_48dp);
        Drawable starHalf = drawableManager.getDrawable(context, R.drawable.abc_star_half_black_48dp);
        BitmapDrawable progressDrawable;
        BitmapDrawable secondaryProgressDrawable;
        if (starEmpty instanceof BitmapDrawable && starEmpty.getIntrinsicWidth() == dimensionPixelSize && starEmpty.getIntrinsicHeight() == dimensionPixelSize) {
            progressDrawable = (BitmapDrawable) starEmpty;
            secondaryProgressDrawable = new BitmapDrawable(progressDrawable.getBitmap());
        } else {
            Bitmap bitmap = Bitmap.createBitmap(dimensionPixelSize, dimensionPixelSize, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            starEmpty.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
            starEmpty.draw(canvas);
            progressDrawable = new BitmapDrawable(bitmap);
            // Both layers share one bitmap but are separate BitmapDrawable objects. The tile mode
            // set below therefore affects only the secondary one.
            secondaryProgressDrawable = new BitmapDrawable(bitmap);
        }
        // Repeating along X makes one star bitmap fill the bar width as a row of stars.
        secondaryProgressDrawable.setTileModeX(Shader.TileMode.REPEAT);
        BitmapDrawable backgroundDrawable;
        if (starHalf instanceof BitmapDrawable && starHalf.getIntrinsicWidth() == dimensionPixelSize && starHalf.getIntrinsicHeight() == dimensionPixelSize) {
            backgroundDrawable = (BitmapDrawable) starHalf;
        } else {
            Bitmap bitmap = Bitmap.createBitmap(dimensionPixelSize, dimensionPixelSize, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            starHalf.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
            starHalf.draw(canvas);
            backgroundDrawable = new BitmapDrawable(bitmap);
        }
        LayerDrawable rating = new LayerDrawable(new Drawable[]{
                progressDrawable, backgroundDrawable, secondaryProgressDrawable
        });
        // The ids let a progress bar find each layer, so the layer order above decides which star
        // drawable plays which role.
        rating.setId(0, android.R.id.background);
        rating.setId(1, android.R.id.secondaryProgress);
        rating.setId(2, android.R.id.progress);
        return rating;
    }

    public static void tintDrawable(Drawable drawable, int color, PorterDuff.Mode tintMode) {
        // mutate() gives this drawable its own state, so the color filter does not spread to other
        // drawables built from the same resource. A null mode falls back to
        // TintFilters.DEFAULT_MODE.
        drawable.mutate().setColorFilter(TintFilters.createFilter(
                color,
                tintMode == null ? TintFilters.DEFAULT_MODE : tintMode
        ));
    }

    public static String firstNonEmpty(String first, String second) {
        // A whitespace-only first value still wins, because only null and empty count as missing;
        // a null second value becomes "".
        return !isEmpty2(first) ? first : (second == null ? "" : second);
    }

    /**
     * Converts string pairs into sorted CustomAttribute entries. A null key or value is reported
     * through SourceAdapter.reportNull and ends the whole conversion with null. The returned list
     * is read-only.
     */
    public static List toSortedEntries(Map attributes) {
        ArrayList list = new ArrayList();
        list.ensureCapacity(attributes.size());
        for (Map.Entry entry : (Set<Map.Entry>) attributes.entrySet()) {
            String key = (String) entry.getKey();
            if (key == null) {
                SourceAdapter.reportNull("Null key");
                return null;
            }
            String value = (String) entry.getValue();
            if (value == null) {
                SourceAdapter.reportNull("Null value");
                return null;
            }
            list.add(new CustomAttribute(key, value));
        }
        Collections.sort(list, new FilterComparator(19));
        return Collections.unmodifiableList(list);
    }

    /**
     * Copies each rollout assignment into the event's rollout list. A null variant, rollout or
     * parameter key is reported and ends the method with null. With no rollouts the event is
     * returned unchanged.
     */
    public static CrashEventData withExperiments(CrashEvent event, SessionMetadata rolloutsStateSubscriber) {
        List rolloutsState = ((SwitchTask) rolloutsStateSubscriber.rolloutsState).getRollouts();
        ArrayList experiments = new ArrayList();
        for (int i = 0; i < rolloutsState.size(); i++) {
            RolloutRecord assignment = (RolloutRecord) rolloutsState.get(i);
            // getClass() throws NullPointerException for a null list element before the cast.
            assignment.getClass();
            RolloutBuilder builder = new RolloutBuilder();
            RolloutEntry rolloutEntry = (RolloutEntry) assignment;
            String variantId = rolloutEntry.variantId;
            if (variantId == null) {
                SourceAdapter.reportNull("Null variantId");
                return null;
            }
            String rolloutId = rolloutEntry.rolloutId;
            if (rolloutId == null) {
                SourceAdapter.reportNull("Null rolloutId");
                return null;
            }
            builder.variant = new RolloutVariant(rolloutId, variantId);
            String parameterKey = rolloutEntry.parameterKey;
            if (parameterKey == null) {
                SourceAdapter.reportNull("Null parameterKey");
                return null;
            }
            builder.parameterKey = parameterKey;
            builder.parameterValue = rolloutEntry.parameterValue;
            builder.templateVersion = rolloutEntry.templateVersion;
            builder.setMask |= 1;
            experiments.add(builder.build());
        }
        if (experiments.isEmpty()) {
            return event;
        }
        CrashEventBuilder eventBuilder = event.toBuilder();
        eventBuilder.rollouts = new RolloutList(experiments);
        return eventBuilder.build();
    }

    public static void convertTokenApi(JSONObject item) {
        String type = item.optString("type", "").trim();
        if (!"4".equals(type)) {
            return;
        }

        String link = item.optString("link", "");
        link = firstNonEmpty(link, item.optString("url", ""));
        link = firstNonEmpty(link, item.optString("value", ""));
        String api = item.optString("api", "").trim();

        if (isPlayableUrl(link) || !isEmpty2(getTokenApi(item)) || !isHttpUrl(api) || !api.contains("%s")) {
            return;
        }

        try {
            JSONObject token = new JSONObject();
            token.put("type", "json");
            // replace fills every "%s", and an empty link leaves the placeholder replaced by
            // nothing.
            token.put("api", api.replace("%s", link));
            token.put("request_type", "GET");
            token.put("link_key", "playback_url");
            // Stored as text so getTokenApi finds it through optString, which makes
            // isSupportedType true for this item afterwards.
            item.put("tokenApi", token.toString());
            item.remove("api");
        } catch (Exception ignored) {
        }
    }

    /**
     * Tells which items can be kept without a playable URL: those with a token API, or whose type
     * is "2", "embed" or "web" in any case.
     */
    public static boolean isSupportedType(JSONObject item) {
        if (!isEmpty2(getTokenApi(item))) {
            return true;
        }

        String type = item.optString("type", "").trim().toLowerCase(Locale.US);
        return "2".equals(type) || "embed".equals(type) || "web".equals(type);
    }

    /**
     * Synchronized on this object, the same lock clearCache uses to drop the cached policy. The
     * cached policy is reused only while both JSON objects are the same instances, compared by
     * reference. Replacing either config object rebuilds the policy, but editing one in place does
     * not.
     */
    public synchronized EdgePolicy getPolicy() {
        ItemCallback configHolder = (ItemCallback) holder;
        JSONObject configJson = configHolder == null ? null : ((RemoteConfigManager) configHolder.config).configJson;
        ItemCallback startupHolder = (ItemCallback) stateBits;
        JSONObject startupJson = startupHolder == null ? null : ((RemoteConfigManager) startupHolder.config).startupJson;
        EdgePolicy existing = (EdgePolicy) result;
        if (existing != null && (JSONObject) existing.configJson == configJson && (JSONObject) existing.startupJson == startupJson) {
            return existing;
        }

        boolean enabled = false;
        // A main config that has the key decides, even when its value is false. The startup config
        // decides only when the main config lacks the key.
        if (configJson != null && configJson.has("edge_policy_enabled")) {
            enabled = CategoryIcons.toBoolean(configJson.opt("edge_policy_enabled"), false);
        } else if (startupJson != null) {
            enabled = CategoryIcons.toBoolean(startupJson.opt("edge_policy_enabled"), false);
        }

        HashSet blockedHosts = new HashSet();
        if (configJson != null) {
            JSONArray hosts = configJson.optJSONArray("edge_policy_hosts");
            if (hosts != null) {
                // Array entries go one by one through addHost. The string form of the same key is
                // passed to addHosts next, which skips the array's "[" text and handles comma
                // lists.
                for (int i = 0; i < hosts.length(); i++) addHost(blockedHosts, hosts.optString(i, ""));
            }
            addHosts(blockedHosts, configJson.optString("edge_policy_hosts", ""));
        }
        if (startupJson != null) {
            JSONArray hosts = startupJson.optJSONArray("edge_policy_hosts");
            if (hosts != null) {
                for (int i = 0; i < hosts.length(); i++) addHost(blockedHosts, hosts.optString(i, ""));
            }
            addHosts(blockedHosts, startupJson.optString("edge_policy_hosts", ""));
        }

        // Full URLs listed under either key, from either config, form the link set; bare hosts
        // stay in blockedHosts.
        HashSet blockedLinks = collectEdgePolicyEntries(configJson, startupJson);

        EdgePolicy policy = new EdgePolicy();
        policy.configJson = configJson;
        policy.startupJson = startupJson;
        policy.enabled = enabled;
        policy.blockedHosts = blockedHosts;
        policy.blockedLinks = blockedLinks;
        result = policy;
        return policy;
    }

    public static boolean matchesEdgePolicy(String url, EdgePolicy policy) {
        if (!policy.enabled) return false;

        // URL rules are checked against the normalized URL first, then host rules against the
        // parsed host. A disabled policy or an unparsable URL blocks nothing.
        String normalized = normalizeUrl(url);
        if (!isEmpty2(normalized)) {
            HashSet blockedLinks = (HashSet) policy.blockedLinks;
            if (!isEmpty2(normalized) && !blockedLinks.isEmpty()) {
                for (String entryRaw : (HashSet<String>) blockedLinks) {
                    if (isEmpty2(entryRaw)) continue;
                    // A trailing "*" marks a prefix rule and is removed before comparing.
                    String entry = entryRaw.endsWith("*") ? entryRaw.substring(0, entryRaw.length() - 1) : entryRaw;
                    if (normalized.equals(entry)) return true;
                    if (entryRaw.endsWith("*") || entry.endsWith("/")) {
                        if (normalized.startsWith(entry)) return true;
                        continue;
                    }
                    if (!normalized.startsWith(entry) || normalized.length() <= entry.length()) continue;
                    char next = normalized.charAt(entry.length());
                    if (next == '/' || next == '?' || next == '&') return true;
                }
            }
        }

        String host = "";
        String clean = url == null ? "" : url.trim();
        int pipe = clean.indexOf('|');
        // The host comes from the raw URL with any '|' suffix removed. A parse failure leaves it
        // empty, which blocks nothing.
        if (pipe >= 0) clean = clean.substring(0, pipe);
        try {
            host = new URL(clean).getHost().toLowerCase(Locale.US);
        } catch (Exception ignored) {}

        if (isEmpty2(host)) return false;
        HashSet blockedHosts = (HashSet) policy.blockedHosts;
        if (isEmpty2(host) || blockedHosts.isEmpty()) return false;
        String lowerHost = host.toLowerCase(Locale.US);
        for (String entry : (HashSet<String>) blockedHosts) {
            // Matches the host itself and any subdomain: entry "example.com" blocks
            // "cdn.example.com" but not "badexample.com".
            if (!isEmpty2(entry) && (lowerHost.equals(entry) || lowerHost.endsWith("." + entry))) return true;
        }
        return false;
    }

    /**
     * Keeps, in order, every expanded entry that has a playable link or a supported type, except
     * playable links the edge policy blocks. The returned flag is true when at least one entry was
     * blocked, even if others survive.
     */
    public ChannelItem filterLinks(JSONArray links) {
        JSONArray out = new JSONArray();
        EdgePolicy policy = getPolicy();
        boolean blockedOnly = false;

        for (int i = 0; i < links.length(); i++) {
            JSONObject original = links.optJSONObject(i);
            if (original == null) continue;

            JSONArray expanded = expandBackupLinks(original);
            for (int k = 0; k < expanded.length(); k++) {
                JSONObject item = expanded.optJSONObject(k);
                if (item == null) continue;

                // Only link and url are read here, because parseLinks has already copied a value
                // field into link.
                String candidateUrl = firstNonEmpty(item.optString("link", ""), item.optString("url", ""));
                boolean supportedType = isSupportedType(item);
                if (!isPlayableUrl(candidateUrl) && !supportedType) continue;

                // Supported-type entries without a playable URL are never checked against the
                // policy.
                if (isPlayableUrl(candidateUrl) && matchesEdgePolicy(candidateUrl, policy)) blockedOnly = true;
                else out.put(item);
            }
        }

        return new ChannelItem(out, blockedOnly);
    }

    /**
     * Tries, in order, a links array, a links string holding a JSON array, then the channel itself
     * when it has a direct link or url. Invalid array text falls through to the direct check.
     */
    public ChannelItem parseLinkObject(JSONObject item) {
        JSONObject parent = JsonUtils.normalizeChannel(item);
        JSONArray linksArray = parent.optJSONArray("links");
        if (linksArray != null) return filterLinks(parseLinks(linksArray, parent));

        String linksRaw = parent.optString("links", "");
        if (linksRaw.trim().startsWith("[")) {
            try {
                return filterLinks(parseLinks(new JSONArray(linksRaw), parent));
            } catch (Exception ignored) {
            }
        }

        String link = parent.optString("link", "");
        if (link != null) {
            String t = link.trim();
            // A literal "null", in any case, counts as absent, just like blank text.
            if (isEmpty2(t) || "null".equalsIgnoreCase(t)) link = "";
        }

        String url = parent.optString("url", "");
        if (url != null) {
            String t = url.trim();
            if (isEmpty2(t) || "null".equalsIgnoreCase(t)) url = "";
        }

        String direct = firstNonEmpty(link, url);
        if (!isEmpty2(direct)) {
            JSONArray out = new JSONArray();
            // The whole flattened channel becomes the single source, so its own fields act as the
            // link entry.
            out.put(parent);
            return filterLinks(parseLinks(out, parent));
        }

        return emptyFallback();
    }

    public static ChannelItem emptyResult() {
        // Each call builds a new empty array, so callers can add to it without affecting other
        // results.
        return new ChannelItem(new JSONArray(), false);
    }

    public static ChannelItem emptyFallback() {
        return new ChannelItem(new JSONArray(), false);
    }

    /**
     * Works like filterLinks but parses the entries first and also drops links whose text is
     * "null". When nothing survives, the parent's stream_url becomes a single entry named from
     * eventName, or "Link" when that is absent, unless the policy blocks it.
     */
    public ChannelItem resolveLinks(JSONArray links, JSONObject parent) {
        JSONArray out = new JSONArray();
        JSONArray parsed = parseLinks(links, parent);
        EdgePolicy policy = getPolicy();
        boolean blockedOnly = false;

        for (int i = 0; i < parsed.length(); i++) {
            JSONObject originalItem = parsed.optJSONObject(i);
            if (originalItem == null) continue;
            JSONArray expandedItems = expandBackupLinks(originalItem);

            for (int k = 0; k < expandedItems.length(); k++) {
                JSONObject item = expandedItems.optJSONObject(k);
                if (item == null) continue;

                String link = firstNonEmpty(item.optString("link", ""), item.optString("url", ""));
                boolean supportedType = isSupportedType(item);
                boolean hasUsableLink = !isEmpty2(link) && !"null".equalsIgnoreCase(link);
                if (!hasUsableLink && !supportedType) continue;
                // An entry needs either a playable URL or a type that can be resolved another way.
                if (!isPlayableUrl(link) && !supportedType) continue;

                if (isPlayableUrl(link) && matchesEdgePolicy(link, policy)) {
                    blockedOnly = true;
                } else {
                    out.put(item);
                }
            }
        }

        // The fallback runs whenever the output is empty, even when earlier entries were dropped
        // as blocked. Its URL is not checked with isPlayableUrl.
        if (out.length() == 0 && !isEmpty2(parent.optString("stream_url", ""))) {
            JSONObject item = new JSONObject();
            try {
                String streamUrl = parent.optString("stream_url", "");
                if (!matchesEdgePolicy(streamUrl, policy)) {
                    item.put("name", parent.optString("eventName", "Link"));
                    item.put("link", streamUrl);
                    out.put(item);
                } else {
                    blockedOnly = true;
                }
            } catch (Exception ignored) {
            }
        }

        return new ChannelItem(out, blockedOnly);
    }

    public ChannelItem resolveFromObject(JSONObject item) {
        // Each option is read from the raw item first, and that result is passed to a second read
        // on the flattened channel.
        String rawList2 = SourceConfig.readList("", item);
        String genres2 = SourceConfig.readGenres("", item);
        String filter2 = SourceConfig.readFilter("", item);
        JSONObject parent = JsonUtils.normalizeChannel(item);
        String list = SourceConfig.readList(rawList2, parent);
        String genres = SourceConfig.readGenres(genres2, parent);
        String filter = SourceConfig.readFilter(filter2, parent);
        Object linksValue = parent.opt("links");
        String linksRaw = parent.optString("links", "");
        // a remote .txt or .json list is not parsed inline
        boolean resolvable;
        if (StreamSource.isHttpUrl(linksRaw)) {
            try {
                String path = new URI(linksRaw.trim()).getPath();
                String lowerPath = path == null ? "" : path.toLowerCase(Locale.US);
                resolvable = lowerPath.endsWith(".txt") || lowerPath.endsWith(".json");
            } catch (Exception ignored) {
                resolvable = false;
            }
        } else {
            resolvable = false;
        }

        JSONArray links;
        if (!resolvable) {
            links = parseLinks(linksValue, parent);
        } else {
            links = new JSONArray();
        }
        // Inline links, when present, are the answer; the fetch path below is only reached when
        // they gave nothing.
        if (links.length() > 0) return filterLinks(links);

        if (!isEmpty2(linksRaw)) {
            String url = linksRaw.trim();
            if (JsonHelper.isPlaylistUrl(url)) {
                String cacheKey = buildCacheKey(url, list, genres, filter, parent);
                // A cache hit reports nothing blocked, because only lists that still had links are
                // stored. Callers get the stored array itself, so they must not modify it.
                JSONArray cached = getCache(cacheKey);
                if (cached != null) return new ChannelItem(cached, false);

                try {
                    // Fetching needs currentSource to be a LinkFetcher. A fetch or parse failure
                    // is ignored and falls through to the direct-link handling.
                    ChannelItem resolved = filterLinks(parseLinks(((LinkFetcher) currentSource).fetch(url, list, genres, filter), parent));
                    if (resolved.links.length() > 0) {
                        putCache(cacheKey, resolved.links);
                        return resolved;
                    }
                    // A result where every link was blocked is returned without being cached, so
                    // the block is rechecked on the next call.
                    if (resolved.blocked) return resolved;
                } catch (Exception ignored) {
                }
            }

            // A links value that is itself a playable address, or a parent of supported type,
            // becomes one entry carrying over api, tokenApi and type.
            if (!resolvable && (isPlayableUrl(url) || isSupportedType(parent))) {
                JSONArray rawLinks = new JSONArray();
                JSONObject rawLink = new JSONObject();
                try {
                    // The name falls back to title, and to "Link 1" only when title is absent.
                    rawLink.put("name", firstNonEmpty(parent.optString("name", ""), parent.optString("title", "Link 1")));
                    rawLink.put("link", url);
                    if (!isEmpty2(parent.optString("api", ""))) rawLink.put("api", parent.optString("api", ""));
                    String tokenApi = getTokenApi(parent);
                    if (!isEmpty2(tokenApi)) rawLink.put("tokenApi", tokenApi);
                    if (!isEmpty2(parent.optString("type", ""))) rawLink.put("type", parent.optString("type", ""));
                    rawLinks.put(rawLink);
                } catch (Exception ignored) {
                }
                return filterLinks(rawLinks);
            }
        }

        // Finally parses the original item, not the flattened parent, through parseLinkObject.
        ChannelItem startupParsed = parseLinkObject(item);
        if (startupParsed.links.length() > 0 || startupParsed.blocked) return startupParsed;
        return emptyFallback();
    }

    /**
     * Resolves an event's links field. An inline JSON array is used directly. Any other text is
     * treated as a remote list, served from the ten-minute cache or fetched through the
     * LinkFetcher in currentSource. When both give nothing, the links found by parseLinkObject are
     * run again through resolveLinks against the event parent.
     */
    public ChannelItem resolveFromLinksField(JSONObject item) {
        String rawList2 = SourceConfig.readList("", item);
        String genres2 = SourceConfig.readGenres("", item);
        String filter2 = SourceConfig.readFilter("", item);
        JSONObject parent = JsonUtils.normalizeEvent(item);
        String list = SourceConfig.readList(rawList2, parent);
        String genres = SourceConfig.readGenres(genres2, parent);
        String filter = SourceConfig.readFilter(filter2, parent);
        String linksValue = parent.optString("links", "");

        if (!isEmpty2(linksValue)) {
            if (linksValue.trim().startsWith("[")) {
                try {
                    // Invalid array text does not stop here; the same text is then used as a cache
                    // key and fetch address below.
                    return resolveLinks(new JSONArray(linksValue), parent);
                } catch (Exception ignored) {
                }
            }

            String cacheKey = buildCacheKey(linksValue, list, genres, filter, parent);
            JSONArray cached = getCache(cacheKey);
            if (cached != null) return new ChannelItem(cached, false);

            try {
                ChannelItem resolved = resolveLinks(((LinkFetcher) currentSource).fetch(linksValue, list, genres, filter), parent);
                if (resolved.links.length() > 0) {
                    // Only lists that still contain links are cached, so blocked or empty results
                    // are refetched on the next call.
                    putCache(cacheKey, resolved.links);
                    return resolved;
                }
                if (resolved.blocked) return resolved;
            } catch (Exception ignored) {
            }
        }

        ChannelItem rawParsed = parseLinkObject(item);
        JSONArray parsedLinks = rawParsed.links;
        // These links have already passed filterLinks once. They go through resolveLinks again so
        // the event's stream_url fallback also applies.
        if (parsedLinks.length() > 0) return resolveLinks(parsedLinks, parent);
        if (rawParsed.blocked) return rawParsed;
        return emptyFallback();
    }

    /**
     * Reads and expiry happen under the map's own lock, shared with putCache and clearCache. An
     * expired entry, or one whose timestamp lies in the future, is removed on read and null is
     * returned.
     */
    public JSONArray getCache(String key) {
        synchronized ((HashMap) this.cache) {
            CachedLinks entry = (CachedLinks) ((HashMap) this.cache).get(key);
            if (entry != null) {
                ((WallClock) this.pendingValue).getClass();
                // Example: an entry stored at time t is returned at t + 599999 ms. At t + 600000
                // ms it is removed, and so is an entry read at t - 1 ms after the clock moved
                // back.
                long age = System.currentTimeMillis() - entry.timestamp;
                // entries stay valid for ten minutes
                if (age >= 0L && age < 600000L) {
                    return entry.links;
                }
                ((HashMap) this.cache).remove(key);
                return null;
            }
        }
        return null;
    }

    public void putCache(String key, JSONArray links) {
        synchronized ((HashMap) this.cache) {
            HashMap entries = (HashMap) this.cache;
            ((WallClock) this.pendingValue).getClass();
            long now = System.currentTimeMillis();
            // Stores the array itself, not a copy, and a later put under the same key replaces the
            // entry and restarts its ten-minute window.
            entries.put(key, new CachedLinks(links, now));
        }
    }

    public void clearCache() {
        // The two locks are taken one after the other, never nested: first the map's, then this
        // object's, which is the lock getPolicy uses.
        synchronized ((HashMap) this.cache) {
            ((HashMap) this.cache).clear();
        }
        synchronized (this) {
            // Clearing the cached policy makes the next getPolicy call rebuild it even when the
            // config objects are unchanged.
            this.result = null;
        }
    }

    /**
     * Loads every stored report and sends those whose session id equals s, or all of them when s
     * is null. Files that cannot be read are deleted. A non-null s means an on-demand send, which
     * bypasses queue.send. The returned task finishes when every per-report continuation has
     * finished.
     */
    public PendingTask sendReports(String s, Executor executor) {
        ArrayList list = ((ReportPersistence) this.stateBits).listReportFiles();
        ArrayList products = new ArrayList();
        for (Object next : list) {
            File file = (File) next;
            try {
                ReportJsonTransform transform = ReportPersistence.REPORT_TRANSFORM;
                String text = ReportPersistence.readText(file);
                transform.getClass();
                products.add(new SessionReport(ReportJsonTransform.parseReport(text), file.getName(), file));
            } catch (IOException e) {
                Log.w("FirebaseCrashlytics", "Could not load report file " + file + "; deleting", e);
                // An unreadable report file is deleted, so it is not retried on later calls.
                file.delete();
            }
        }
        ArrayList tasks = new ArrayList();
        for (Object next2 : products) {
            SessionReport sessionReport = (SessionReport) next2;
            if (s != null && !s.equals(sessionReport.sessionId)) {
                continue;
            }
            ReportSender sender = (ReportSender) this.currentSource;
            CrashReport report = sessionReport.report;
            // A report missing its install id or auth token gets both from a fresh
            // getInstallIds(true) call. It is rebuilt in two steps and keeps its session id and
            // file.
            if (report.installId == null || report.authToken == null) {
                InstallIds ids = ((InstallIdProvider) this.result).getInstallIds(true);
                CrashReportBuilder idBuilder = sessionReport.report.toBuilder();
                idBuilder.installId = ids.installId;
                CrashReport withId = idBuilder.build();
                CrashReportBuilder tokenBuilder = withId.toBuilder();
                tokenBuilder.authToken = ids.authToken;
                CrashReport withToken = tokenBuilder.build();
                sessionReport = new SessionReport(withToken, sessionReport.sessionId, sessionReport.file);
            }
            boolean onDemand = s != null;
            ReportQueue queue = sender.queue;
            ArrayBlockingQueue pending = queue.pending;
            ReportTaskSource source;
            // Locking the pending queue keeps the size check and the enqueue-or-drop decision
            // together, with respect to other code locking the same queue.
            synchronized (pending) {
                source = new ReportTaskSource();
                if (onDemand) {
                    ((AtomicInteger) queue.stats.enqueued).getAndIncrement();
                    // On-demand reports skip waiting in line: while the queue is below capacity
                    // the send is handed straight to the queue's executor.
                    if (queue.pending.size() < queue.capacity) {
                        DebugLogger logger = DebugLogger.DEFAULT;
                        logger.log("Enqueueing report: " + sessionReport.sessionId);
                        logger.log("Queue size: " + queue.pending.size());
                        queue.executor.execute(new SwitchRunnable(queue, sessionReport, source, 1));
                        logger.log("Closing task for report: " + sessionReport.sessionId);
                        // The task completes as soon as the send is handed off, so on-demand
                        // callers do not wait for the upload itself.
                        source.complete(sessionReport);
                    } else {
                        queue.onQueueFull();
                        String message = "Dropping report due to queue being full: " + sessionReport.sessionId;
                        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                            Log.d("FirebaseCrashlytics", message, null);
                        }
                        ((AtomicInteger) queue.stats.dropped).getAndIncrement();
                        // A dropped report still completes its task, so the overall result never
                        // waits on it.
                        source.complete(sessionReport);
                    }
                } else {
                    queue.send(sessionReport, source);
                }
            }
            // Each continuation runs on the caller's executor and is bound to this instance
            // through ReportSentContinuation.
            tasks.add(source.task.continueWith(executor, new ReportSentContinuation(this)));
        }
        return ChannelProcessor.whenAll(tasks);
    }

    /**
     * Hands out a future for ticket num. Tickets below the upper 32 bits of stateBits get the
     * shared aborted future at once. An accepted ticket replaces the previous TicketFuture in
     * currentSource unless that one carries a higher ticket. Example: with upper bits 5, ticket 4
     * is aborted and tickets 5 and 6 proceed.
     */
    public BaseFuture getOrCreateFuture(int num) {
        AtomicLong atomicLong = (AtomicLong) this.stateBits;
        if ((int) (atomicLong.get() >>> 32) > num) {
            AbortedFuture aborted = AbortedFuture.SHARED;
            return aborted != null ? aborted : new AbortedFuture();
        }

        BaseFuture newFuture = new TicketFuture(num);
        while (true) {
            AtomicReference atomicReference = (AtomicReference) this.currentSource;
            TicketFuture currentFuture = (TicketFuture) atomicReference.get();

            // A newer ticket already in the slot wins, and this older request is aborted without
            // touching the slot.
            if (currentFuture != null && currentFuture.ticket > num) {
                AbortedFuture aborted = AbortedFuture.SHARED;
                return aborted != null ? aborted : new AbortedFuture();
            }

            do {
                // The new future is installed only if the slot still holds the one read above;
                // otherwise the outer loop reads the slot again.
                if (atomicReference.compareAndSet(currentFuture, newFuture)) {
                    // The upper bits may have moved past num between the first check and the
                    // install. In that case the future is cancelled and removed from the slot
                    // before being returned.
                    if ((int) (atomicLong.get() >>> 32) > num) {
                        newFuture.cancel(true);
                        // Spins until the slot no longer holds this future, either cleared here or
                        // replaced by another caller.
                        while (!atomicReference.compareAndSet(newFuture, null) && atomicReference.get() == newFuture) {
                        }
                        return newFuture;
                    }

                    CancellationBinding binding = (CancellationBinding) this.holder;
                    AsyncCallable callable = (AsyncCallable) binding.callable;
                    // With a callable and executor on the binding, each accepted ticket starts a
                    // new run and the ticket future follows that run.
                    if (callable != null) {
                        InlineExecutor executor = (InlineExecutor) binding.executor;
                        if (executor != null) {
                            WrappedCallable wrapped = CallableWrappers.wrap(callable);
                            RunnableFutureTask task = new RunnableFutureTask();
                            task.runner = new FutureRunner(task, wrapped);
                            executor.execute(task);
                            newFuture.setFrom(task);
                            return newFuture;
                        }
                    }
                    // Without a callable the ticket future follows the shared SettableTask in
                    // result.
                    newFuture.setFrom((SettableTask) this.result);
                    return newFuture;
                }
            } while (atomicReference.get() == currentFuture);
        }
    }

    public BaseFuture drainAsync() {
        InlineExecutor executor = InlineExecutor.INSTANCE;
        BaseFuture future = (SettableTask) this.result;

        // Once result is done, every later call gets that same future and no new step is chained.
        if (future.isDone()) {
            return future;
        }

        AtomicLong atomicLong;
        long prevWhole;
        int prev;
        // increment the low 32 bits and keep the high 32 bits
        do {
            atomicLong = (AtomicLong) this.stateBits;
            prevWhole = atomicLong.get();
            // prev is the upper half as it was before the increment. The lower half wraps on its
            // own, so 0x00000003_FFFFFFFF becomes 0x00000003_00000000 and prev is 3.
            prev = (int) (prevWhole >>> 32);
        } while (!atomicLong.compareAndSet(prevWhole, ((((int) prevWhole) + 1) & 4294967295L) | (((long) prev) << 32)));

        AtomicReference atomicReference = (AtomicReference) this.pendingValue;
        BaseFuture newFuture = new SettableTask();
        // getAndSet makes each call the successor of exactly one earlier call, even under
        // concurrent calls.
        ListenableFuture previous = (ListenableFuture) atomicReference.getAndSet(newFuture);

        ChainedFuture value;
        // The first call runs its step immediately on the inline executor. Later calls chain onto
        // the previous future, with a FallbackFunction for Throwable run on the OrderedExecutor in
        // cache.
        if (previous == null) {
            WrappedCallable callable = CallableWrappers.wrap(new SwitchTask(prev, 14, this));
            RunnableFutureTask task = new RunnableFutureTask();
            value = task;
            task.runner = new FutureRunner(task, callable);
            executor.execute(task);
        } else {
            value = FutureFallbacks.catching(previous, Throwable.class, CallableWrappers.wrapFunction(new FallbackFunction(this, prev)), (OrderedExecutor) this.cache);
        }
        newFuture.setFrom(value);

        SequencedFuture sequenced = new SequencedFuture(this, prev);
        // The callback on the inline executor ties the newly chained future to the SequencedFuture
        // that is returned. Callers receive that SequencedFuture, not the chained future.
        newFuture.addCallback(new SwitchRunnable(this, newFuture, sequenced, 13, false), executor);
        return sequenced;
    }

    public void setModule(String str) {
        // Only lowercase words joined by single underscores pass, such as "my_module"; "My",
        // "a__b" and reserved names are rejected before the module is stored.
        ArgChecks.checkArgument(UriRules.MODULE_PATTERN.matcher(str).matches(), "Module must match [a-z]+(_[a-z]+)*: %s", str);
        ArgChecks.checkArgument(!UriRules.RESERVED_MODULES.contains(str), "Module name is reserved and cannot be used: %s", str);
        this.currentSource = str;
    }

    public void setPath(String str) {
        if (str.startsWith("/")) {
            // Only one leading slash is removed, so "//a" is stored as "/a".
            str = str.substring(1);
        }
        Pattern pattern = UriRules.MODULE_PATTERN;
        this.cache = str;
    }

    /**
     * Builds an android-scheme URI with the package name as authority and the path
     * "/root/module/account/path". The shared account is written as "shared" and any other as
     * "type:name". Example: root "files", module "common", account type "t", name "n" and
     * setPath("/data.pb") give path "/files/common/t:n/data.pb".
     */
    public Uri buildAccountUri() {
        String str = (String) this.stateBits;
        String str2 = (String) this.currentSource;
        Account account = AccountRules.SHARED_ACCOUNT;
        Account account2 = (Account) this.pendingValue;
        // The type may contain neither ':' nor '/' and the name no '/', so the account segment
        // splits unambiguously at its first ':' even when the name itself contains colons.
        ArgChecks.checkArgument(account2.type.indexOf(58) == -1, "Account type contains ':'.");
        ArgChecks.checkArgument(account2.type.indexOf(47) == -1, "Account type contains '/'.");
        ArgChecks.checkArgument(account2.name.indexOf(47) == -1, "Account name contains '/'.");
        String concat;
        if (AccountRules.SHARED_ACCOUNT.equals(account2)) {
            concat = "shared";
        } else {
            String type = account2.type;
            String name = account2.name;
            int typeLength = String.valueOf(type).length() + 1;
            int nameLength = String.valueOf(name).length();
            concat = StringBuilders.concat(new StringBuilder(typeLength + nameLength), type, ":", name);
        }
        String str3 = (String) this.cache;
        // The capacity sum only presizes the builder for the path; it does not limit it.
        int capacity = str.length() + 2;
        capacity = str2.length() + capacity + 1;
        capacity = concat.length() + capacity + 1;
        StringBuilder sb = new StringBuilder(capacity + String.valueOf(str3).length());
        TextHelper.appendParts(sb, "/", str, "/", str2);
        String path = sb.append("/").append(concat).append("/").append(str3).toString();
        ImmutableList g = ((ImmutableList.Builder) this.result).build();
        Pattern pattern = TransformRules.TRANSFORM_PATTERN;
        // Transforms, when there are any, are joined with "+" into a "transform=..." fragment;
        // otherwise the URI has no fragment.
        String concat2 = g.isEmpty() ? null : "transform=".concat(new ListJoiner("+", 1).joinToString(g));
        return new Uri.Builder()
                .scheme("android")
                .authority((String) this.holder)
                .path(path)
                .encodedFragment(concat2)
                .build();
    }

    /**
     * A key whose period is in the new timeline maps to that timeline. Otherwise the mapping it
     * had in the previous FixedMap in currentSource is kept. A key in neither, or a null key, is
     * left out.
     */
    public void addItem(ImmutableMap.Builder builder, MediaPeriodId key, Timeline values) {
        if (key == null) {
            return;
        }
        if (values.getIndexOfPeriod(key.periodUid) != -1) {
            builder.put(key, values);
            return;
        }
        Timeline value = (Timeline) ((ImmutableMap) this.currentSource).get(key);
        if (value != null) {
            builder.put(key, value);
        }
    }

    public void updateSelection(Timeline values) {
        ImmutableMap.Builder mapBuilder = ImmutableMap.builder();
        // A non-empty period list defines the set, with the pendingValue key added when missing.
        // Otherwise the three single keys are used, each added once because equal keys are
        // skipped.
        if (!((ImmutableList) this.stateBits).isEmpty()) {
            for (int i = 0; i < ((ImmutableList) this.stateBits).size(); i++) {
                addItem(mapBuilder, (MediaPeriodId) ((ImmutableList) this.stateBits).get(i), values);
            }
            ImmutableList periods = (ImmutableList) this.stateBits;
            if (!periods.contains((MediaPeriodId) this.pendingValue)) {
                addItem(mapBuilder, (MediaPeriodId) this.pendingValue, values);
            }
        } else {
            addItem(mapBuilder, (MediaPeriodId) this.cache, values);
            if (!Objects.equals((MediaPeriodId) this.result, (MediaPeriodId) this.cache)) {
                addItem(mapBuilder, (MediaPeriodId) this.result, values);
            }
            if (!Objects.equals((MediaPeriodId) this.pendingValue, (MediaPeriodId) this.cache) && !Objects.equals((MediaPeriodId) this.pendingValue, (MediaPeriodId) this.result)) {
                addItem(mapBuilder, (MediaPeriodId) this.pendingValue, values);
            }
        }
        // The old map is read by addItem while the new one is built, and replaced only here at the
        // end.
        this.currentSource = mapBuilder.buildOrThrow();
    }

    /**
     * Finds the entry that matches what the player is playing now. The current period's uid is
     * null for an empty timeline. For content playback, the next ad group index is computed from
     * the content position in microseconds minus the period's offset in its window. Entries are
     * checked in list order and the first match wins. The suggested period is tried only when the
     * list is empty, and null means nothing matched.
     */
    public static MediaPeriodId findMatchingEntry(Player playerProvider, ImmutableList mediaPeriodEntries, MediaPeriodId suggestedPlayingPeriod, Timeline.Period mutablePeriod) {
        Player currentTimeline = playerProvider;
        Timeline timeline = currentTimeline.getCurrentTimeline();
        int windowIndex = currentTimeline.getCurrentPeriodIndex();
        Object playingPeriodUid = timeline.isEmpty() ? null : timeline.getUidOfPeriod(windowIndex);
        int fullyAdvancedForPeriodIndex = -1;
        if (!currentTimeline.isPlayingAd() && !timeline.isEmpty()) {
            // Left at -1 during ads, where matchesPosition compares ad group and ad index instead.
            fullyAdvancedForPeriodIndex = timeline.getPeriod(windowIndex, mutablePeriod, false).getAdGroupIndexAfterPositionUs(Util.msToUs(currentTimeline.getContentPosition()) - mutablePeriod.positionInWindowUs);
        }
        int i = 0;
        while (true) {
            if (i >= mediaPeriodEntries.size()) {
                if (!mediaPeriodEntries.isEmpty() || suggestedPlayingPeriod == null || !matchesPosition(suggestedPlayingPeriod, playingPeriodUid, currentTimeline.isPlayingAd(), currentTimeline.getCurrentAdGroupIndex(), currentTimeline.getCurrentAdIndexInAdGroup(), fullyAdvancedForPeriodIndex)) {
                    return null;
                }
                return suggestedPlayingPeriod;
            }
            MediaPeriodId mediaPeriodId = (MediaPeriodId) mediaPeriodEntries.get(i);
            if (matchesPosition(mediaPeriodId, playingPeriodUid, currentTimeline.isPlayingAd(), currentTimeline.getCurrentAdGroupIndex(), currentTimeline.getCurrentAdIndexInAdGroup(), fullyAdvancedForPeriodIndex)) {
                return mediaPeriodId;
            }
            i++;
        }
    }

    public ApplicationExitInfo findExitInfo(String filename, List processExitsList, Predicate predicate) {
        // The start-time file of the session gives the earliest accepted exit time.
        long lastModifiedMs = ((ReportPersistence) this.stateBits).fileStore.getSessionFile(filename, "start-time").lastModified();
        for (Object object : processExitsList) {
            ApplicationExitInfo info = (ApplicationExitInfo) object;
            // Returns the first exit, in list order, at or after that time that also passes the
            // predicate; null when none does.
            if (info.getTimestamp() >= lastModifiedMs && predicate.test(info)) {
                return info;
            }
        }
        return null;
    }
}
