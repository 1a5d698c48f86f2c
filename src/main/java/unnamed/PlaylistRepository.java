/*
 * Turns playlist configuration JSON into a JSONArray of channel objects, each with a name, logo,
 * link and source metadata. fetchChannels chooses the source: a local content or file path read
 * through loadLocalOrRemote, an API or table URL downloaded through fetchFromUrl across candidate
 * URLs from SourceConfig, or a single direct link. Downloaded text is checked with
 * isValidPlaylist, decoded when it is not plain M3U, and parsed by parseM3u, which folds header
 * and license directives into each entry's link or fields. loadCached stores its result weakly so
 * getCachedOrFetch can return the same array for 30 seconds when given the matching request id and
 * an unchanged config.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import app.welnoro.tv.utils.SignedConfigLoader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.lang.ref.WeakReference;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no lock; the only shared mutable state is the volatile lastResult reference, which each
 * loadCached call replaces as a whole.
 */
public final class PlaylistRepository {

    /**
     * Upper bound passed to AppUtils.readBoundedBytes when reading local playlists: 32 × 1024 ×
     * 1024 = 33,554,432 bytes.
     */
    private static final int MAX_PLAYLIST_BYTES = 32 * 1024 * 1024;
    /**
     * isValidPlaylist inspects at most this many lines, and only within the first
     * VALIDATION_CHAR_LIMIT (16 × 1024 = 16,384) characters, so a large body costs a bounded scan.
     */
    private static final int VALIDATION_LINE_LIMIT = 128;
    private static final int VALIDATION_CHAR_LIMIT = 16 * 1024;
    /**
     * 30,000,000,000 ns is 30 seconds, compared against System.nanoTime differences in
     * getCachedOrFetch.
     */
    private static final long CACHE_TTL_NANOS = 30_000_000_000L;

    /**
     * Application context, so the repository does not keep an activity alive; null when the
     * constructor receives null, in which case the getCachedKey calls are skipped.
     */
    public final Context appContext;
    public final SourceConfig source;
    public final NetworkClient networkClient;
    /**
     * Weak reference: the cached result may be collected at any time, and a cleared reference
     * simply makes getCachedOrFetch fetch again.
     */
    public volatile WeakReference<PlaylistResult> lastResult = new WeakReference<>(null);
    public volatile SourceConfig fallbackConfig;
    /**
     * Rows of the personal playlist last opened, with the token the related-content screen uses
     * to ask for them again.
     */
    public volatile CacheEntry rowsCache;

    public PlaylistRepository(Context context, SourceConfig source, NetworkClient networkClient) {
        this.appContext = context != null ? context.getApplicationContext() : null;
        this.source = source;
        this.networkClient = networkClient;
    }

    /**
     * Clears the cache first so getCachedOrFetch cannot reuse an older result while this fetch
     * runs. The source cache key is computed before and after fetchChannels; only when the fetch
     * returned at least one channel and both keys match does the result get a random request id
     * and get cached. Otherwise requestId is empty, which getCachedOrFetch never accepts, so the
     * result is returned but never reused.
     */
    public final PlaylistResult loadCached(JSONObject current) throws JSONException {
        lastResult = new WeakReference<>(null);
        String beforeSection = source.cacheKey(SourceConfig.resolveItemSection("", current));
        JSONArray channels = fetchChannels(current);
        boolean authoritative = channels.length() > 0
                && beforeSection.equals(source.cacheKey(SourceConfig.resolveItemSection("", current)));
        // createdAtNanos comes from System.nanoTime so the age check does not depend on the wall
        // clock; configJson is the serialized config, compared as text later, so any difference in
        // its serialized form disables reuse.
        PlaylistResult result = new PlaylistResult(
                channels,
                authoritative ? UUID.randomUUID().toString() : "",
                current.toString(),
                beforeSection,
                System.nanoTime()
        );
        if (authoritative) {
            lastResult = new WeakReference<>(result);
        }
        return result;
    }

    /**
     * Picks the first source the config offers, in this order: api, query or catLink; then
     * table_name; then link or url; otherwise an empty array. Section, base URL and source mode
     * are first read from the top-level config and those values are passed as defaults to the same
     * lookups on the activated config.
     */
    public final JSONArray fetchChannels(JSONObject config) throws JSONException {
        String sourceKey = SourceConfig.resolveItemSection("", config);
        String token = SourceConfig.resolveItemBaseUrl("", config);
        String mode = SourceConfig.resolveItemMode("", config);
        JSONObject activatedConfig = ActivityUtils.activatedConfig(config);
        String section = SourceConfig.resolveItemSection(sourceKey, activatedConfig);
        String baseUrl = SourceConfig.resolveItemBaseUrl(token, activatedConfig);
        String sourceMode = SourceConfig.resolveItemMode(mode, activatedConfig);
        String api = firstNonBlank(activatedConfig.optString("api", ""), activatedConfig.optString("query", ""), activatedConfig.optString("catLink", ""));
        if (!isBlankValue(api)) {
            String configFallback = "";
            String normalizedApi = api.trim().toLowerCase(Locale.US);
            if (normalizedApi.startsWith("content://")
                    || normalizedApi.startsWith("file://")
                    || normalizedApi.startsWith("/")) {
                // Local and content-URI playlists bypass fetchFromUrl entirely, so no header
                // handling, decoding or tolerant retry applies to them.
                JSONArray channels = loadLocalOrRemote(api, section, baseUrl);
                SourceConfig.applySourceMetaToAll(channels, section, baseUrl, sourceMode);
                return channels;
            }
            boolean m3uType = "m3u".equalsIgnoreCase(cleanValue(activatedConfig.optString("type", "")));
            // A configured User-Agent is only taken from catLinkHeaders for M3U entries in mode
            // "s2" whose catLink, after StreamSource.fromUrl parsing, names the same URL as api.
            if (m3uType && "s2".equals(source.resolveSourceMode(api, section, sourceMode))) {
                String catLink = StreamSource.fromUrl(activatedConfig.optString("catLink", "")).url;
                if (ValidationUtils.isValidUrl(catLink) && catLink.equals(StreamSource.fromUrl(api).url)) {
                    String headers = activatedConfig.optString("catLinkHeaders", "");
                    // The header text is used only if it is at most 4096 characters, holds no
                    // control characters other than tab and nothing above U+00FF; otherwise
                    // configFallback stays empty.
                    if (headers != null && headers.length() <= 4096) {
                        boolean safeText = true;
                        for (int i = 0; i < headers.length(); i++) {
                            char ch = headers.charAt(i);
                            if ((Character.isISOControl(ch) && ch != '\t') || ch > 0xFF) {
                                safeText = false;
                                break;
                            }
                        }
                        if (safeText) {
                            // Splits on both '|' and '&'; the first user-agent entry (name
                            // compared case-insensitively) whose value is not empty, "null", "no"
                            // or "disabled" wins.
                            for (String part : headers.split("[|&]")) {
                                int sep = Messages.indexOfSeparator(part);
                                if (sep > 0 && "user-agent".equalsIgnoreCase(part.substring(0, sep).trim())) {
                                    String value = part.substring(sep + 1).trim();
                                    if (!value.isEmpty() && !"null".equalsIgnoreCase(value)
                                            && !"no".equalsIgnoreCase(value)
                                            && !"disabled".equalsIgnoreCase(value)) {
                                        configFallback = value;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // tolerant is true exactly when the entry is typed m3u, and usePlainUrl is false, so
            // the URL is expanded into candidates by SourceConfig.
            return fetchFromUrl(api, section, baseUrl, sourceMode, m3uType, false, configFallback);
        }
        String tableName = firstNonBlank(config.optString("table_name", ""), activatedConfig.optString("table_name", ""));
        if (!isBlankValue(tableName)) {
            // A table name becomes a relative path, e.g. "sports" gives "channels/sports.txt",
            // expanded into candidates by fetchFromUrl with tolerant handling off.
            return fetchFromUrl("channels/" + tableName + ".txt", section, baseUrl, sourceMode, false, false, "");
        }
        String link = firstNonBlank(activatedConfig.optString("link", ""), activatedConfig.optString("url", ""));
        if (!isBlankValue(link)) {
            // A direct link yields a one-element array without any network access; the name
            // defaults to "Channel" only when the activated config has no name key.
            JSONArray channels = new JSONArray();
            JSONObject channel = new JSONObject();
            channel.put("name", activatedConfig.optString("name", "Channel"));
            channel.put("logo", activatedConfig.optString("logo", ""));
            channel.put("link", link);
            SourceConfig.putSourceMeta(channel, section, baseUrl, sourceMode);
            channels.put(channel);
            return channels;
        }
        return new JSONArray();
    }

    /**
     * requestId must be the id of the PlaylistResult from loadCached. The cached array, the same
     * instance rather than a copy, is returned only when its id is non-empty and matches, it is at
     * most 30 seconds old, and both the serialized config and the source cache key equal the
     * current ones; any mismatch runs a fresh fetchChannels without updating the cache.
     */
    public final JSONArray getCachedOrFetch(String requestId, JSONObject config) throws JSONException {
        PlaylistResult cached = lastResult.get();
        // Reuse the last result only if it is recent and was built from the same config.
        if (cached != null && !cached.requestId.isEmpty()
                && cached.requestId.equals(requestId)
                && System.nanoTime() - cached.createdAtNanos <= CACHE_TTL_NANOS
                && cached.configJson.equals(config.toString())
                && cached.sourceKey.equals(source.cacheKey(SourceConfig.resolveItemSection("", config)))) {
            if (appContext != null) {
                SignedConfigLoader.getCachedKey(appContext);
            }
            return cached.channels;
        }
        return fetchChannels(config);
    }

    public final JSONArray fetchFromUrl(String url, String section, String baseUrl, String mode, boolean tolerant, boolean usePlainUrl, String fallbackUserAgent) {
        String sourceMode = source.resolveSourceMode(url, section, mode);
        StreamSource stream = StreamSource.fromUrl(url);
        String rawUrl = stream.url;
        // Copies into a fresh map so the User-Agent and other headers added below never write into
        // stream.headers.
        Map<String, String> headers = new HashMap<>(stream.headers);
        if (!stream.userAgent.isEmpty()) {
            headers.put("User-Agent", stream.userAgent);
        }
        List<String> urls;
        if (usePlainUrl) {
            if (!ValidationUtils.isValidUrl(rawUrl)) {
                AppLogger.warn("Enter a valid playlist URL.");
                return null;
            }
            urls = Collections.singletonList(rawUrl);
        } else {
            urls = source.listUrlsWithMode(rawUrl, section, baseUrl, sourceMode);
        }
        String resolvedMode = source.resolveSourceMode(url, section, sourceMode);
        // Error-body tolerance applies only to tolerant, non-plain requests whose resolved mode is
        // "s2".
        boolean tolerateErrorBody = tolerant && !usePlainUrl && "s2".equals(resolvedMode);
        Exception lastException = null;
        for (String resolvedUrl : urls) {
            LoadResult loaded;
            try {
                Map<String, String> urlHeaders = headers;
                // For the raw URL itself, default Accept and Cache-Control headers are added
                // unless present under any letter case; the work is done on a copy so other
                // candidates keep the original headers.
                if (tolerateErrorBody && rawUrl.equals(resolvedUrl)) {
                    urlHeaders = new HashMap<>(headers);
                    boolean hasAccept = false;
                    for (String key : urlHeaders.keySet()) {
                        if ("Accept".equalsIgnoreCase(key)) {
                            hasAccept = true;
                            break;
                        }
                    }
                    if (!hasAccept) {
                        urlHeaders.put("Accept", "*/*");
                    }
                    boolean hasCacheControl = false;
                    for (String key : urlHeaders.keySet()) {
                        if ("Cache-Control".equalsIgnoreCase(key)) {
                            hasCacheControl = true;
                            break;
                        }
                    }
                    if (!hasCacheControl) {
                        urlHeaders.put("Cache-Control", "no-cache, no-store");
                    }
                }
                // The config fallback User-Agent is used only when one was supplied, the URL
                // carried no User-Agent of its own, and this candidate is the raw URL; every other
                // request goes straight through the HttpEngine.
                HttpResponse response = fallbackUserAgent.isEmpty() || !stream.userAgent.isEmpty() || !rawUrl.equals(resolvedUrl)
                        ? ((HttpEngine) networkClient.engine).get(resolvedUrl, urlHeaders)
                        : networkClient.fetchWithUserAgent(resolvedUrl, fallbackUserAgent, urlHeaders);
                // When the tolerant raw-URL request came back as a JSON error and the URL gave no
                // User-Agent, it is retried once with a fixed browser-style User-Agent, keeping
                // the same headers.
                if (tolerateErrorBody && stream.userAgent.isEmpty() && rawUrl.equals(resolvedUrl)
                        && ValidationUtils.isValidUrl(resolvedUrl)
                        && AppUtils.isJsonError(response.body)) {
                    response = networkClient.fetchWithUserAgent(resolvedUrl, "Mozilla/5.0 (Windows NT 10.0; rv:78.0) Gecko/20100101 Firefox/78.0", urlHeaders);
                }
                String body = response.body;
                String responseUrl = response.url;
                // For plain requests the recorded base comes from the final response URL;
                // otherwise SourceConfig derives it from the raw URL, section, base URL and this
                // candidate.
                String nextBase = usePlainUrl
                        ? SourceConfig.baseUrlOf(responseUrl)
                        : source.resolveEndpoint(rawUrl, section, baseUrl, resolvedUrl);
                if (tolerateErrorBody) {
                    body = AppUtils.resolvePlaylist(body);
                    // Throwing here lands in the catch below, so a provider error makes the loop
                    // try the next candidate instead of returning it.
                    if (AppUtils.isJsonError(body)) throw new IllegalStateException("Playlist provider returned an error");
                }
                // A body that already looks like M3U is kept as text; the null payload in
                // LoadResult later sends it to parsePlaylist.
                if (isValidPlaylist(body, responseUrl, tolerant)) {
                    if (appContext != null) {
                        SignedConfigLoader.getCachedKey(appContext);
                    }
                    loaded = new LoadResult(body, responseUrl, nextBase, (Object) null);
                } else {
                    // Otherwise the body is decoded, by ChannelProcessor when it supports the mode
                    // and by SignedConfigLoader otherwise, and checked again. If the decoded text
                    // is still not a playlist, the three-argument LoadResult is used, carrying the
                    // candidate URL rather than the response URL, and its payload decides the
                    // branch below.
                    String resolvedBody = ChannelProcessor.supportsMode(resolvedMode)
                            ? ChannelProcessor.decodeBody(resolvedMode, body)
                            : SignedConfigLoader.resolveConfig(appContext, body);
                    if (isValidPlaylist(resolvedBody, responseUrl, tolerant)) {
                        if (appContext != null) {
                            SignedConfigLoader.getCachedKey(appContext);
                        }
                        loaded = new LoadResult(resolvedBody, responseUrl, nextBase, (Object) null);
                    } else {
                        loaded = new LoadResult(resolvedBody, resolvedUrl, nextBase);
                    }
                }
            } catch (Exception error) {
                lastException = error;
                continue;
            }
            String meta = (String) loaded.third;
            Object normalized = loaded.fourth;
            // A null payload means M3U text: it is parsed with the stored URL as base for relative
            // links, and the derived base is stamped on every channel.
            if (normalized == null) {
                JSONArray channels = parsePlaylist((String) loaded.first, (String) loaded.second);
                SourceConfig.applySourceMetaToAll(channels, section, meta, sourceMode);
                return channels;
            }
            // Structured payloads become an array: mode "s2" goes through DiffUtils, a JSONArray
            // is used as is, a single JSONObject is wrapped in a one-element array, and anything
            // else gives an empty array before normalization.
            JSONArray channels = "s2".equals(sourceMode)
                    ? DiffUtils.toChannelArray(normalized)
                    : normalized instanceof JSONArray
                    ? (JSONArray) normalized
                    : normalized instanceof JSONObject
                    ? new JSONArray().put(normalized)
                    : new JSONArray();
            channels = ChannelProcessor.normalizeChannels(sourceMode, url, channels);
            SourceConfig.applySourceMetaToAll(channels, section, meta, sourceMode);
            return channels;
        }
        // Rethrows the last failure rather than the first, so the caller sees why the final
        // candidate failed.
        if (lastException != null) {
            throw sneakyThrow(lastException);
        }
        AppLogger.error("No URL for " + url);
        return null;
    }

    public final JSONArray loadLocalOrRemote(String value, String section, String baseUrl) {
        String raw = value == null ? "" : value.trim();
        if (raw.startsWith("content://")) {
            // Requires a non-null appContext; try-with-resources closes the stream even when
            // parsing throws, and an IOException is rethrown unchecked.
            try (InputStream stream = appContext.getContentResolver().openInputStream(Uri.parse(raw))) {
                if (stream == null) throw new IllegalStateException("Unable to open local playlist");
                return readM3u(stream);
            } catch (IOException error) {
                throw sneakyThrow(error);
            }
        }
        if (raw.startsWith("file://") || raw.startsWith("/")) {
            String path = raw.startsWith("file://") ? Uri.parse(raw).getPath() : raw;
            File file = new File(path == null ? "" : path);
            if (!file.isFile()) {
                AppLogger.error("Local playlist file not found");
                return new JSONArray();
            }
            try (InputStream stream = new FileInputStream(file)) {
                return readM3u(stream);
            } catch (IOException error) {
                throw sneakyThrow(error);
            }
        }
        Exception lastException = null;
        for (String resolvedUrl : source.listUrlsWithMode(raw, section, baseUrl, "")) {
            String text;
            try {
                text = networkClient.fetchText(resolvedUrl);
            } catch (Exception error) {
                lastException = error;
                continue;
            }
            return parsePlaylist(text, "");
        }
        if (lastException != null) {
            throw sneakyThrow(lastException);
        }
        AppLogger.error("No URL for ".concat(raw));
        return null;
    }

    public static String resolveLink(String raw, URI base) {
        if (StreamSource.hasKnownScheme(raw)) {
            return raw;
        }
        if (base == null || isBlankValue(raw)) {
            return "";
        }
        int pipe = raw.indexOf('|');
        String linkOnly = (pipe >= 0 ? raw.substring(0, pipe) : raw).trim();
        if (linkOnly.isEmpty()) {
            return "";
        }
        try {
            URI parsed = new URI(linkOnly);
            if (parsed.isAbsolute()) {
                return "";
            }
            URI resolved = base.resolve(parsed);
            if (!StreamSource.isHttpUrl(resolved.toString())) {
                return "";
            }
            return resolved + (pipe < 0 ? "" : raw.substring(pipe));
        } catch (URISyntaxException ignored) {
            return "";
        }
    }

    /**
     * Reads at most MAX_PLAYLIST_BYTES, decodes them as UTF-8 and parses with no base URI, so only
     * links with a known scheme survive.
     */
    public static JSONArray readM3u(InputStream stream) throws IOException {
        byte[] bytes = AppUtils.readBoundedBytes(stream, MAX_PLAYLIST_BYTES);
        try (BufferedReader reader = new BufferedReader(new StringReader(new String(bytes, StandardCharsets.UTF_8)))) {
            return parseM3u(reader, null);
        }
    }

    /**
     * The response URL serves as base only when it is an HTTP URL that parses as a URI; any
     * exception during parsing gives an empty array, so callers never receive a partly built
     * result.
     */
    public static JSONArray parsePlaylist(String text, String responseUrl) {
        URI base = StreamSource.isHttpUrl(responseUrl) ? tryPlaylistUri(responseUrl) : null;
        try (BufferedReader reader = new BufferedReader(new StringReader(text == null ? "" : text))) {
            return parseM3u(reader, base);
        } catch (Exception error) {
            return new JSONArray();
        }
    }

    /**
     * Returns null for a malformed URL, so callers just lose relative-link resolution.
     */
    private static URI tryPlaylistUri(String value) {
        try {
            return new URI(value);
        } catch (URISyntaxException ignored) {
            return null;
        }
    }

    /**
     * A leading byte-order mark is removed, and a "#EXTM3U" header in any letter case accepts the
     * text at once. Without it, the text must start with "#EXTINF:" unless force is set. The first
     * non-blank, non-comment line among the first 128 lines of the first 16,384 characters then
     * decides: the text is valid if resolveLink accepts it. The response URL is used as base only
     * when the text starts with #EXTINF, so forced text without it passes only with an absolute
     * link of a known scheme.
     */
    public static boolean isValidPlaylist(String text, String responseUrl, boolean force) {
        String value = text == null ? "" : text.trim();
        if (!value.isEmpty() && value.charAt(0) == '\uFEFF') {
            value = value.substring(1).trim();
        }
        if (value.regionMatches(true, 0, "#EXTM3U", 0, 7)) return true;
        boolean hasEntries = value.regionMatches(true, 0, "#EXTINF:", 0, "#EXTINF:".length());
        if (!force && !hasEntries) return false;
        String limited = value.substring(0, Math.min(value.length(), VALIDATION_CHAR_LIMIT));
        try (BufferedReader reader = new BufferedReader(new StringReader(limited))) {
            for (int i = 0; i < VALIDATION_LINE_LIMIT; i++) {
                String line = reader.readLine();
                // Running out of lines before any link means no playable entry.
                if (line == null) return false;
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                URI base = hasEntries && StreamSource.isHttpUrl(responseUrl) ? tryPlaylistUri(responseUrl) : null;
                return !resolveLink(line, base).isEmpty();
            }
            return false;
        } catch (IOException error) {
            throw sneakyThrow(error);
        }
    }

    /**
     * Walks the lines as a small state machine: #EXTINF starts a pending channel, directive lines
     * set pending referer, origin, cookie, user agent and license values, and the next non-comment
     * line that resolves to a link completes the entry, after which all pending state is reset.
     * Directives seen while no channel is pending, such as between a link and the next #EXTINF,
     * carry over to that next entry. When another #EXTINF follows a channel that never got a link,
     * that channel is replaced and its directives are discarded.
     */
    public static JSONArray parseM3u(BufferedReader reader, URI base) throws IOException {
        JSONArray array = new JSONArray();
        JSONObject pending = null;
        String pendingReferer = "";
        String pendingOrigin = "";
        String pendingCookie = "";
        String pendingUserAgent = "";
        String pendingLicenseKey = "";
        String pendingLicenseType = "";
        String line;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            if (!line.isEmpty() && line.charAt(0) == '\uFEFF') {
                line = line.substring(1).trim();
            }
            // Directive names are matched case-insensitively on a lower-cased copy, while values
            // are cut from the original line to keep their case.
            String lower = line.toLowerCase(Locale.ROOT);
            if (lower.startsWith("#extinf")) {
                if (pending != null) {
                    pendingReferer = "";
                    pendingOrigin = "";
                    pendingCookie = "";
                    pendingUserAgent = "";
                    pendingLicenseKey = "";
                    pendingLicenseType = "";
                }
                pending = new JSONObject();
                try {
                    int comma = findInfoSeparator(line);
                    // The display name is everything after the first comma outside quotes, or
                    // "Channel" when there is none; group-title is preferred over group and, when
                    // present, copied into category, group and section.
                    String name = comma >= 0 ? line.substring(comma + 1).trim() : "Channel";
                    pending.put("name", name);
                    pending.put("logo", extractAttribute(line, "tvg-logo"));
                    String section = firstNonBlank(extractAttribute(line, "group-title"), extractAttribute(line, "group"));
                    if (!isBlankValue(section)) {
                        pending.put("category", section);
                        pending.put("group", section);
                        pending.put("section", section);
                    }
                } catch (Exception ignored) {
                }
            } else if (lower.startsWith("#extvlcopt:http-referrer=") || lower.startsWith("#extvlcopt:http-referer=")) {
                // Both the "referrer" and "referer" spellings are accepted; the value is
                // everything after the first '=', trimmed.
                pendingReferer = line.substring(line.indexOf('=') + 1).trim();
            } else if (lower.startsWith("#extvlcopt:http-origin=")) {
                pendingOrigin = line.substring(line.indexOf('=') + 1).trim();
            } else if (lower.startsWith("#extvlcopt:http-user-agent=")) {
                pendingUserAgent = line.substring(line.indexOf('=') + 1).trim();
            } else if (lower.startsWith("#exthttp:")) {
                // #EXTHTTP carries a JSON object; only its cookie, Cookie or cookies entry is
                // used, and malformed JSON or an empty payload clears the pending cookie.
                int colon = line.indexOf(':');
                if (colon >= 0 && colon + 1 < line.length()) {
                    String headerJson = line.substring(colon + 1).trim();
                    try {
                        JSONObject headers = new JSONObject(headerJson);
                        pendingCookie = firstNonBlank(headers.optString("cookie", ""),
                                headers.optString("Cookie", ""),
                                headers.optString("cookies", ""));
                    } catch (Exception ignored) {
                        pendingCookie = "";
                    }
                } else {
                    pendingCookie = "";
                }
            } else if (lower.startsWith("#kodiprop:inputstream.adaptive.license_key=")) {
                // The license key is later stored under "api" and the license type under "scheme"
                // on the finished channel.
                pendingLicenseKey = line.substring(line.indexOf('=') + 1).trim();
            } else if (lower.startsWith("#kodiprop:inputstream.adaptive.license_type=")) {
                pendingLicenseType = line.substring(line.indexOf('=') + 1).trim();
            } else if (!line.startsWith("#")) {
                String link = resolveLink(line, base);
                // An unresolvable link line is skipped without resetting pending state, so the
                // next usable link line inherits the current #EXTINF and its directives.
                if (link.isEmpty()) continue;
                try {
                    JSONObject channel = pending != null ? pending : new JSONObject();
                    link = withHeader(channel, link, "referer", pendingReferer);
                    link = withHeader(channel, link, "origin", pendingOrigin);
                    link = withHeader(channel, link, "cookie", pendingCookie);
                    link = withHeader(channel, link, "user-agent", pendingUserAgent);
                    channel.put("link", link);
                    if (!isBlankValue(pendingLicenseKey)) {
                        channel.put("api", pendingLicenseKey);
                    }
                    if (!isBlankValue(pendingLicenseType)) {
                        channel.put("scheme", pendingLicenseType);
                    }
                    if (isBlankValue(channel.optString("name", ""))) {
                        channel.put("name", "Channel");
                    }
                    array.put(channel);
                } catch (Exception ignored) {
                }
                // State is reset even when building the entry threw, so one bad entry cannot pass
                // its headers to the next.
                pending = null;
                pendingReferer = "";
                pendingOrigin = "";
                pendingCookie = "";
                pendingUserAgent = "";
                pendingLicenseKey = "";
                pendingLicenseType = "";
            }
        }
        return array;
    }

    /**
     * Returns the index of the first comma outside single or double quotes, or -1. In `#EXTINF:-1
     * tvg-name="A, B",News` the comma inside the quotes is skipped and the one before "News" is
     * returned; a quote of one kind inside the other kind does not toggle state.
     */
    public static int findInfoSeparator(String line) {
        boolean singleQuoted = false;
        boolean doubleQuoted = false;
        for (int i = 0; i < line.length(); i++) {
            char ch = line.charAt(i);
            if (ch == '\'' && !doubleQuoted) {
                singleQuoted = !singleQuoted;
            } else if (ch == '"' && !singleQuoted) {
                doubleQuoted = !doubleQuoted;
            } else if (ch == ',' && !singleQuoted && !doubleQuoted) {
                return i;
            }
        }
        return -1;
    }

    public static String extractAttribute(String line, String name) {
        String lowerLine = line.toLowerCase(Locale.US);
        String lowerName = name.toLowerCase(Locale.US);
        String marker = lowerName + "=\"";
        int index = lowerLine.indexOf(marker);
        if (index >= 0) {
            int start = index + marker.length();
            int end = line.indexOf('"', start);
            return end > start ? line.substring(start, end).trim() : "";
        }
        marker = lowerName + "='";
        index = lowerLine.indexOf(marker);
        if (index >= 0) {
            int start = index + marker.length();
            int end = line.indexOf('\'', start);
            return end > start ? line.substring(start, end).trim() : "";
        }
        marker = lowerName + "=";
        index = lowerLine.indexOf(marker);
        if (index < 0) return "";
        int start = index + marker.length();
        int end = line.indexOf(' ', start);
        int comma = findInfoSeparator(line);
        if (end < 0 || (comma >= 0 && end >= comma)) {
            end = comma;
        }
        if (end < 0) {
            end = line.length();
        }
        return end > start ? line.substring(start, end).trim() : "";
    }

    public static boolean isPlaylistEntry(JSONObject config) {
        JSONObject current = ActivityUtils.activatedConfig(config);
        String api = cleanValue(firstNonBlank(current.optString("api", ""), current.optString("query", ""), current.optString("catLink", "")));
        if (api.isEmpty()) return false;
        Object linksValue = current.opt("links");
        boolean hasLinks;
        // A links array counts only when non-empty, any links object counts, and other values
        // count when their text is not blank or "null".
        if (linksValue instanceof JSONArray) {
            hasLinks = ((JSONArray) linksValue).length() > 0;
        } else if (linksValue instanceof JSONObject) {
            hasLinks = true;
        } else {
            String linksText = linksValue == null ? "" : String.valueOf(linksValue);
            hasLinks = !cleanValue(linksText).isEmpty();
        }
        if (hasLinks || !cleanValue(current.optString("link", "")).isEmpty()
                || !cleanValue(current.optString("url", "")).isEmpty()
                || !cleanValue(current.optString("stream", "")).isEmpty()
                || !cleanValue(current.optString("stream_url", "")).isEmpty()) {
            return false;
        }
        String type = cleanValue(current.optString("type", "")).toLowerCase(java.util.Locale.US);
        if ("custom".equals(type) || "m3u".equals(type)) return true;
        String lower = cleanValue(api).toLowerCase(java.util.Locale.US);
        int suffixIndex = lower.indexOf('|');
        if (suffixIndex >= 0) lower = lower.substring(0, suffixIndex);
        suffixIndex = lower.indexOf('?');
        if (suffixIndex >= 0) lower = lower.substring(0, suffixIndex);
        suffixIndex = lower.indexOf('#');
        if (suffixIndex >= 0) lower = lower.substring(0, suffixIndex);
        return lower.endsWith(".txt") || lower.endsWith(".json") || lower.endsWith(".m3u") || lower.endsWith(".m3u8")
                || lower.startsWith("channels/") || lower.startsWith("cats/")
                || lower.contains("/channels/") || lower.contains("/cats/");
    }

    /**
     * Attaches a header to a channel link and returns the link to store. Nothing changes when any
     * argument is blank or the link's '|' suffix already names the header; names are compared
     * ignoring case, '-' and '_', so an existing "User_Agent=" blocks adding "user-agent". Plain
     * values are appended as "|name=value" or "&name=value"; values containing '&' or '|' go into
     * the channel's _safe_headers object and the link is returned unchanged.
     */
    public static String withHeader(JSONObject channel, String outputUrl, String headerName, String value) throws JSONException {
        if (isBlankValue(outputUrl) || isBlankValue(headerName) || isBlankValue(value)) {
            return outputUrl;
        }
        String normalizedName = headerName.toLowerCase(Locale.ROOT).replace("-", "").replace("_", "");
        String options = "";
        int separator = outputUrl.indexOf('|');
        if (separator >= 0) {
            options = outputUrl.substring(separator + 1).toLowerCase(Locale.ROOT).replace("-", "").replace("_", "");
        }
        if (options.contains(normalizedName + "=")) {
            return outputUrl;
        }
        String deliveryMode = value.indexOf('&') >= 0 || value.indexOf('|') >= 0 ? "input" : "outputUrl";
        if ("outputUrl".equals(deliveryMode)) {
            return new StringBuilder(outputUrl)
                    .append(outputUrl.contains("|") ? "&" : "|")
                    .append(headerName)
                    .append("=")
                    .append(value)
                    .toString();
        }
        // Values that would break the "|key=value&..." suffix are stored separately.
        JSONObject safeHeaders = channel.optJSONObject("_safe_headers");
        if (safeHeaders == null) {
            safeHeaders = new JSONObject();
            channel.put("_safe_headers", safeHeaders);
        }
        safeHeaders.put(headerName, value);
        return outputUrl;
    }

    /**
     * Treats null, whitespace-only text and the literal "null" in any letter case as blank.
     */
    public static boolean isBlankValue(String value) {
        return value == null || value.trim().isEmpty() || "null".equalsIgnoreCase(value.trim());
    }

    /**
     * Returns the trimmed value, or "" when it is blank in the sense of isBlankValue.
     */
    public static String cleanValue(String value) {
        if (value == null) return "";
        String cleaned = value.trim();
        return isBlankValue(cleaned) ? "" : cleaned;
    }

    /**
     * Returns the first argument that is neither blank nor "null", trimmed; "" when there is none,
     * including an empty argument list.
     */
    public static String firstNonBlank(String... values) {
        for (String value : values) {
            if (value != null) {
                String clean = value.trim();
                if (!clean.isEmpty() && !"null".equalsIgnoreCase(clean)) return clean;
            }
        }
        return "";
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable propagates with its own
        // type; the RuntimeException return type only lets callers write throw sneakyThrow(e) so
        // the compiler sees the path end.
        throw (T) thrown;
    }
}
