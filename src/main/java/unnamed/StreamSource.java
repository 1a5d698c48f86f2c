/*
 * Builds a stream description from loosely formatted JSON or a bare URL: media URL, license URL,
 * token endpoint, user agent, DRM scheme and type, stream type and HTTP headers. fromJson accepts
 * several alias keys per field and takes the first value that survives cleanValue, which treats
 * blanks and placeholder words as empty. A URL may carry options after '|' separators;
 * applyPipeOptions strips these off and turns them into license, DRM or header settings. Headers
 * pass through putHeader, which normalizes common names and routes user-agent entries into
 * userAgent. copyWithUrl derives a source for another URL that keeps the license, DRM and header
 * settings.
 */
package unnamed;

import android.util.Base64;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public final class StreamSource {
    public static final String EMPTY = new String(new char[]{});
    public String url = "";
    public String licenseUrl = "";
    public String tokenApi = "";
    public String userAgent = "Mozilla/5.0 SamplePlayer/7.5";
    public String drmScheme = "";
    public String streamType = "";
    public int drmType = 0;
    public final HashMap headers = new HashMap();

    /**
     * Returns the trimmed string, or "" for null, for blank input, and for the words null, pronull
     * and undefined in any case. For example, " Undefined " gives "".
     */
    public static String cleanValue(String str) {
        if (str == null) {
            return "";
        }
        String trimmed = str.trim();
        return (trimmed.isEmpty() || "null".equalsIgnoreCase(trimmed) || "pronull".equalsIgnoreCase(trimmed) || "undefined".equalsIgnoreCase(trimmed)) ? "" : trimmed;
    }

    /**
     * Returns the first argument that cleanValue keeps, already trimmed. For example, (" ",
     * "null", " a ") gives "a"; if none survives, the result is "".
     */
    public static String firstNonEmpty(String... values) {
        for (String value : values) {
            String cleaned = cleanValue(value);
            if (!cleaned.isEmpty()) {
                return cleaned;
            }
        }
        return "";
    }

    public static StreamSource fromJson(JSONObject json) {
        StreamSource streamSource = new StreamSource();
        if (json != null) {
            // Aliases are tried in order, so an earlier key wins even when later keys are also
            // set.
            streamSource.url = firstNonEmpty(json.optString("link", ""), json.optString("url", ""), json.optString("stream", ""), json.optString("stream_url", ""), json.optString("streamUrl", ""), json.optString("", ""), json.optString("file", ""), json.optString("value", ""));
            // When this boolean option is true, url holds encoded text and is replaced by its
            // decoded form.
            if (json.optBoolean(EMPTY, false)) {
                String value = streamSource.url;
                Charset charset = TextCodec.CHARSET;
                if (value == null) {
                    value = "";
                } else {
                    // Maps each character through the substitution table, then Base64-decodes the result.
                    try {
                        char[] mapped = new char[value.length()];
                        for (int i = 0; i < value.length(); i++) {
                            char ch = value.charAt(i);
                            char[] table = TextCodec.CHAR_MAP;
                            // Characters beyond the table's length pass through unchanged.
                            if (ch < table.length) {
                                ch = table[ch];
                            }
                            mapped[i] = ch;
                        }
                        // value is replaced only after the mapping and Base64 decoding both
                        // succeed. On any exception, the raw URL is kept.
                        value = new String(Base64.decode(new String(mapped), 0), TextCodec.CHARSET);
                    } catch (Exception e) {
                    }
                }
                streamSource.url = value;
            }
            streamSource.licenseUrl = firstNonEmpty(json.optString("api", ""), json.optString("license", ""), json.optString("license_url", ""), json.optString("licenseUrl", ""), json.optString("licenseKey", ""), json.optString("drm_license_url", ""), json.optString("drmLicenseUrl", ""));
            streamSource.tokenApi = firstNonEmpty(json.optString("tokenApi", ""), json.optString("token_api", ""), json.optString("token", ""), json.optString("token_url", ""), json.optString("tokenUrl", ""), json.optString("referer_api", ""), json.optString("referrer_api", ""));
            streamSource.streamType = cleanValue(json.optString("type", ""));
            streamSource.drmScheme = firstNonEmpty(json.optString("", ""), json.optString("", ""), json.optString("drmScheme", ""), json.optString("drm_scheme", ""), json.optString("license_type", ""), json.optString("licenseType", ""));
            // The scheme key takes precedence over drmScheme when computing drmType, but drmScheme
            // itself is left as parsed.
            streamSource.drmType = parseDrmType(firstNonEmpty(json.optString("scheme", ""), streamSource.drmScheme));
            String agent = firstNonEmpty(json.optString("audio", ""), json.optString("userAgent", ""), json.optString("user_agent", ""));
            // Only a non-placeholder agent replaces the default user agent, trimmed.
            if (!isBlank(agent) && !"pronull".equalsIgnoreCase(agent.trim())) {
                streamSource.userAgent = agent.trim();
            }
            // putHeader ignores blank values, so absent keys add no header.
            streamSource.putHeader("Cookie", json.optString("cookie", ""));
            streamSource.putHeader("Referer", firstNonEmpty(json.optString("referer", ""), json.optString("referrer", "")));
            streamSource.putHeader("Origin", json.optString("origin", ""));
            // Order matters: the headers object, then pipe options from the URL, then
            // _safe_headers. A later source overwrites an earlier one under the same normalized
            // name.
            streamSource.putHeaders(json.optJSONObject("headers"));
            streamSource.licenseUrl = nonPlaceholder(streamSource.licenseUrl);
            streamSource.applyPipeOptions();
            streamSource.putHeaders(json.optJSONObject("_safe_headers"));
            // Runs again because applyPipeOptions may have set licenseUrl from a URL option.
            streamSource.licenseUrl = nonPlaceholder(streamSource.licenseUrl);
            // When url lacks a recognized scheme but licenseUrl passes hasKnownExtension, the
            // license value becomes the URL, licenseUrl is cleared, and the moved value's pipe
            // options are parsed.
            if (!hasKnownScheme(streamSource.url) && hasKnownExtension(streamSource.licenseUrl)) {
                streamSource.url = streamSource.licenseUrl.trim();
                streamSource.licenseUrl = "";
                streamSource.applyPipeOptions();
            }
        }
        return streamSource;
    }

    /**
     * Unlike fromJson, userAgent starts as "", and only a pipe option or header can set it.
     */
    public static StreamSource fromUrl(String str) {
        StreamSource streamSource = new StreamSource();
        streamSource.url = str == null ? "" : str.trim();
        streamSource.userAgent = "";
        streamSource.applyPipeOptions();
        return streamSource;
    }

    public static boolean isBlank(String str) {
        return cleanValue(str).isEmpty();
    }

    public static boolean hasKnownExtension(String str) {
        if (!hasKnownScheme(str)) {
            return false;
        }
        String lowerCase = str.trim().toLowerCase(Locale.US);
        // 124 and 63 are the character codes of '|' and '?'. Pipe options and then the query are
        // cut off before the suffix test.
        int pipeIndex = lowerCase.indexOf(124);
        if (pipeIndex >= 0) {
            lowerCase = lowerCase.substring(0, pipeIndex);
        }
        int queryIndex = lowerCase.indexOf(63);
        if (queryIndex >= 0) {
            lowerCase = lowerCase.substring(0, queryIndex);
        }
        return lowerCase.endsWith("") || lowerCase.endsWith("");
    }

    public static boolean isHttpUrl(String str) {
        if (str == null) {
            return false;
        }
        String lowerCase = str.trim().toLowerCase(Locale.US);
        return lowerCase.startsWith("http://") || lowerCase.startsWith("https://");
    }

    public static boolean hasKnownScheme(String str) {
        if (str == null) {
            return false;
        }
        String lowerCase = str.trim().toLowerCase(Locale.US);
        return lowerCase.startsWith("http://") || lowerCase.startsWith("https://") || lowerCase.startsWith("file://") || lowerCase.startsWith("content://") || lowerCase.startsWith("android.resource://") || lowerCase.startsWith("rawresource://");
    }

    /**
     * Numeric text is returned as its int value; for example, "2" gives 2 and "-1" gives -1. Other
     * text goes to the name checks, which return 1, 2 or 0.
     */
    public static int parseDrmType(String str) {
        String lowerCase = cleanValue(str).toLowerCase(Locale.US);
        if (lowerCase.isEmpty() || "null".equals(lowerCase)) {
            return 0;
        }
        try {
            return Integer.parseInt(lowerCase);
        } catch (NumberFormatException e) {
            if (lowerCase.contains("widevine") || "".equals(lowerCase) || lowerCase.contains("")) {
                return 1;
            }
            return (lowerCase.contains("playready") || lowerCase.contains("")) ? 2 : 0;
        }
    }

    /**
     * Names are compared trimmed and lower-cased. Any spelling of user agent with '_' or '-', such
     * as User-Agent or user_agent, sets userAgent and removes every matching entry from headers
     * instead of adding one, so the agent is stored in one place.
     */
    public final void putHeader(String str, String str2) {
        String headerName;
        if (isBlank(str) || isBlank(str2)) {
            return;
        }
        if ("useragent".equals(str.trim().toLowerCase(Locale.US).replace("_", "").replace("-", ""))) {
            this.userAgent = str2.trim();
            Iterator it = this.headers.keySet().iterator();
            while (it.hasNext()) {
                if ("useragent".equals(((String) it.next()).toLowerCase(Locale.US).replace("_", "").replace("-", ""))) {
                    it.remove();
                }
            }
            return;
        }
        // Known names are rewritten to one spelling, so referrer and REFERER both land under
        // Referer and the later one wins. Other names keep their trimmed spelling.
        String lowerCase = str.trim().toLowerCase(Locale.US);
        if ("referer".equals(lowerCase) || "referrer".equals(lowerCase)) {
            headerName = "Referer";
        } else if ("origin".equals(lowerCase)) {
            headerName = "Origin";
        } else if ("cookie".equals(lowerCase)) {
            headerName = "Cookie";
        } else if ("authorization".equals(lowerCase)) {
            headerName = "Authorization";
        } else {
            headerName = "x-forwarded-for".equals(lowerCase) ? "X-Forwarded-For" : str.trim();
        }
        this.headers.put(headerName, str2.trim());
    }

    public final void parseHeaderEntry(String str) {
        int separator = Messages.indexOfSeparator(str);
        // A separator at index 0 or a negative index means there is no name, so the entry is
        // ignored.
        if (separator > 0) {
            String name = str.substring(0, separator).trim();
            String value = str.substring(separator + 1).trim();
            if (isBlank(name) || isBlank(value)) {
                return;
            }
            putHeader(name, value);
        }
    }

    public final void putHeaders(JSONObject json) {
        if (json == null) {
            return;
        }
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String next = keys.next();
            // Each JSON pair is joined with '=' and parsed like a pipe option entry, so it goes
            // through the same separator and blank checks.
            parseHeaderEntry(next + "=" + json.optString(next, ""));
        }
    }

    public static String nonPlaceholder(String str) {
        String lowerCase = cleanValue(str).toLowerCase(Locale.US);
        // Besides cleanValue's placeholders, 0:0, 0 and none, in any case, count as no license.
        return ("0:0".equals(lowerCase) || "0".equals(lowerCase) || "none".equals(lowerCase)) ? "" : cleanValue(str);
    }

    public final boolean isEmbedded() {
        // Embedded means a streamType of "2", or embed or web in any case.
        return "2".equals(this.streamType) || "embed".equalsIgnoreCase(this.streamType) || "web".equalsIgnoreCase(this.streamType);
    }

    public final boolean requiresToken() {
        // A token is needed when a token endpoint is set or the stream is embedded.
        return !isBlank(this.tokenApi) || isEmbedded();
    }

    /**
     * Splits url at every '|'. The first part becomes the URL, and each later part is split at '&'
     * into entries. An entry whose key, lower-cased with '_' and '-' removed, is a license alias
     * sets licenseUrl; a DRM alias sets drmScheme and drmType; any other key becomes a header. For
     * example, drm_license_url and DrmLicenseUrl both normalize to drmlicenseurl.
     */
    public final void applyPipeOptions() {
        String current = this.url;
        if (current != null && current.contains("|")) {
            // String.split drops trailing empty parts, so "a|" leaves just "a"; a leading '|'
            // leaves url empty.
            String[] parts = this.url.split("\\|");
            this.url = parts[0].trim();
            int i = 1;
            while (i < parts.length) {
                for (String option : parts[i].trim().split("&")) {
                    String entry = option.trim();
                    int separator = Messages.indexOfSeparator(entry);
                    if (separator > 0) {
                        String name = entry.substring(0, separator).trim();
                        String value = entry.substring(separator + 1).trim();
                        if (!isBlank(name) && !isBlank(value)) {
                            String key = name.toLowerCase(Locale.US).replace("_", "").replace("-", "");
                            if ("drmlicense".equals(key) || "drmlicenseurl".equals(key) || "licensekey".equals(key) || "licenseurl".equals(key)) {
                                this.licenseUrl = value;
                            } else if ("drmscheme".equals(key) || "drmtype".equals(key) || "licensetype".equals(key)) {
                                this.drmScheme = value;
                                this.drmType = parseDrmType(value);
                            } else {
                                // The whole entry is passed on, so putHeader normalizes its name,
                                // and user-agent options set userAgent.
                                parseHeaderEntry(entry);
                            }
                        }
                    }
                }
                i++;
            }
        }
    }

    /**
     * tokenApi and streamType are not carried over. Copied headers are then overridden by map
     * entries through putHeader, and pipe options in the new URL are applied last, so they win
     * over both.
     */
    public final StreamSource copyWithUrl(String str, HashMap map) {
        StreamSource streamSource = new StreamSource();
        streamSource.url = cleanValue(str);
        streamSource.licenseUrl = this.licenseUrl;
        streamSource.userAgent = this.userAgent;
        streamSource.drmScheme = this.drmScheme;
        streamSource.streamType = "";
        streamSource.drmType = this.drmType;
        streamSource.headers.putAll(this.headers);
        if (map != null) {
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                streamSource.putHeader((String) entry.getKey(), (String) entry.getValue());
            }
        }
        streamSource.applyPipeOptions();
        return streamSource;
    }
}
