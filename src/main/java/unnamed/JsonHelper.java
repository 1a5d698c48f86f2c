/*
 * Static helpers for reading and patching org.json objects. Values are trimmed, and empty text or
 * the text "null" counts as absent. Writes only fill fields that are still blank. fillDateFields
 * turns a numeric epoch or one of the listed text forms into a Date and writes it through two
 * shared formatters. normalizeLinks turns a string, JSON array text or a fallback array into an
 * array of objects that each carry a link key. JSON exceptions are swallowed throughout, so a
 * failed put leaves the object unchanged instead of throwing.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class JsonHelper {
    /**
     * fillDateFields tries these in this order, and the first that parses wins, so an earlier
     * pattern can claim input meant for a later one; all are parsed in UTC, and all but the first
     * are lenient.
     */
    public static final String[] DATE_PATTERNS = {
        "yyyy/MM/dd HH:mm:ss Z",
        "dd/MM/yyyy HH:mm:ss",
        "dd/MM/yyyy|HH:mm:ss",
        "yyyy-MM-dd HH:mm:ss",
        "yyyy-MM-dd'T'HH:mm:ss'Z'",
        "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
        "yyyy-MM-dd'T'HH:mm:ssXXX",
        "yyyy-MM-dd'T'HH:mm:ss.SSSXXX"
    };
    public static final DateFormatThreadLocal primaryDateFormat = new DateFormatThreadLocal(0);
    public static final DateFormatThreadLocal secondaryDateFormat = new DateFormatThreadLocal(1);

    /**
     * Adds the key only when dest lacks it, so an existing value in dest, even an empty one, is
     * never overwritten.
     */
    public static void copyMissingKey(JSONObject dest, JSONObject src, String str) {
        if (!dest.has(str) && src.has(str)) {
            try {
                dest.put(str, src.opt(str));
            } catch (Exception e) {}
        }
    }

    /**
     * Deep-copies by serializing and reparsing, so nested objects are not shared with the input;
     * null yields a new empty object, and a failed reparse returns the input itself.
     */
    public static JSONObject copyJson(JSONObject json) {
        if (json == null) {
            return new JSONObject();
        }
        try {
            return new JSONObject(json.toString());
        } catch (Exception e) {
            return json;
        }
    }

    /**
     * Does nothing when both target fields already hold non-blank text. An all-digit value is
     * epoch time: "1234567890" has ten digits, so it becomes 1234567890000 ms, while a 13-digit
     * value is used as milliseconds as it stands. Non-numeric text falls through to the pattern
     * list, and only the field that is still blank gets written.
     */
    public static void fillDateFields(JSONObject json, String dateValue, String primaryField, String secondaryField) {
        if (isBlank(json.optString(primaryField, "")) || isBlank(json.optString(secondaryField, ""))) {
            String trimmed = trimOrEmpty(dateValue);
            Date date = null;
            if (!isBlank(trimmed)) {
                try {
                    long time = Long.parseLong(trimmed);
                    // Values of up to ten digits are taken as seconds.
                    if (trimmed.length() <= 10) {
                        time *= 1000;
                    }
                    date = new Date(time);
                } catch (Exception e) {
                    // Pipes become spaces before parsing, so a day/month/year value joined to its
                    // time by a pipe is matched by the space-separated pattern ahead of the pipe
                    // one.
                    String replace = trimmed.replace('|', ' ');
                    for (String pattern : DATE_PATTERNS) {
                        try {
                            SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.US);
                            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                            if ("yyyy/MM/dd HH:mm:ss Z".equals(pattern)) {
                                // Only the zone-bearing pattern is strict, so out-of-range fields
                                // there fail and the loop moves on instead of rolling the date
                                // over.
                                sdf.setLenient(false);
                            }
                            // SimpleDateFormat.parse need not consume the whole text, so a pattern
                            // that matches a prefix of the input ends the loop.
                            Date parsed = sdf.parse(replace);
                            if (parsed != null) {
                                date = parsed;
                                break;
                            }
                        } catch (Exception e2) {}
                    }
                }
            }
            if (date != null) {
                putIfBlank(primaryField, ((SimpleDateFormat) primaryDateFormat.get()).format(date), json);
                putIfBlank(secondaryField, ((SimpleDateFormat) secondaryDateFormat.get()).format(date), json);
            }
        }
    }

    /**
     * Returns the trimmed first value unless it is blank or "null", else the trimmed second, which
     * may itself be empty.
     */
    public static String firstNonEmpty(String first, String second) {
        String trimmed = trimOrEmpty(first);
        return !trimmed.isEmpty() ? trimmed : trimOrEmpty(second);
    }

    public static boolean isBlank(String str) {
        return trimOrEmpty(str).isEmpty();
    }

    /**
     * Decides from the path alone, case-insensitively: text after a pipe, then after a query mark,
     * then after a fragment mark is cut off first, so "a/list.json?x=1" counts while
     * "a/page?f=.json" does not.
     */
    public static boolean isPlaylistUrl(String url) {
        String lower = trimOrEmpty(url).toLowerCase(Locale.US);
        int pipeIndex = lower.indexOf('|');
        if (pipeIndex >= 0) {
            lower = lower.substring(0, pipeIndex);
        }

        int queryIndex = lower.indexOf('?');
        if (queryIndex >= 0) {
            lower = lower.substring(0, queryIndex);
        }

        int hashIndex = lower.indexOf('#');
        if (hashIndex >= 0) {
            lower = lower.substring(0, hashIndex);
        }

        return lower.endsWith(".txt")
            || lower.endsWith(".json")
            || lower.startsWith("pro/")
            || lower.startsWith("channels/")
            || lower.startsWith("cats/")
            || lower.contains("/pro/")
            || lower.contains("/channels/")
            || lower.contains("/cats/");
    }

    /**
     * A string that looks like a playlist URL comes back unchanged, and other plain text becomes a
     * one-element array with a link entry. A JSON array or array text is used as it is; otherwise
     * fallback is used, and if that is null too, obj is returned untouched. Each element becomes a
     * copied object: non-object elements are wrapped as link, extras for the same index are merged
     * in, and a missing link is filled from url, then value.
     */
    public static Object normalizeLinks(Object obj, JSONArray fallback, JSONArray extras) {
        JSONArray array = toJsonArray(obj);
        if (array == null && (obj instanceof String)) {
            String str = trimOrEmpty((String) obj);
            // Text starting with a bracket or brace is not wrapped as a single link, so JSON text
            // that failed to parse falls through to the fallback.
            if (!isBlank(str) && !str.startsWith("[") && !str.startsWith("{")) {
                if (isPlaylistUrl(str)) {
                    return str;
                }
                array = new JSONArray();
                JSONObject linkObject = new JSONObject();
                putTrimmed("link", str, linkObject);
                array.put(linkObject);
            }
        }
        if (array == null) {
            array = fallback;
        }
        if (array == null) {
            return obj;
        }
        JSONArray result = new JSONArray();
        for (int i = 0; i < array.length(); i++) {
            Object item = array.opt(i);
            boolean isObject = item instanceof JSONObject;
            JSONObject entry = isObject ? copyJson((JSONObject) item) : new JSONObject();
            if (!isObject) {
                putTrimmed("link", String.valueOf(item), entry);
            }
            ApplicationUtils.mergeAt(i, extras, entry);
            putIfBlank("link", firstNonEmpty(entry.optString("link", ""), firstNonEmpty(entry.optString("url", ""), entry.optString("value", ""))), entry);
            result.put(entry);
        }
        return result;
    }

    /**
     * Accepts either a nested object or a string holding object text; blank values, text not
     * starting with a brace, and unparsable text all give null.
     */
    public static JSONObject optJsonObject(String key, JSONObject json) {
        JSONObject nested = json.optJSONObject(key);
        if (nested != null) {
            return nested;
        }
        String value = json.optString(key, "");
        if (isBlank(value)) {
            return null;
        }
        String trimmed = value.trim();
        if (trimmed.startsWith("{")) {
            try {
                return new JSONObject(value);
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * Blank includes the literal text "null", so such a value gets replaced; a blank new value
     * leaves the key untouched.
     */
    public static void putIfBlank(String key, String value, JSONObject json) {
        if (isBlank(json.optString(key, ""))) {
            putTrimmed(key, value, json);
        }
    }

    public static void putNonNull(JSONObject json, String key, Object value) {
        if (value == null) {
            return;
        }
        try {
            json.put(key, value);
        } catch (Exception e) {
        }
    }

    public static void putTrimmed(String key, String value, JSONObject json) {
        String trimmed = trimOrEmpty(value);
        if (trimmed.isEmpty()) {
            return;
        }
        try {
            json.put(key, trimmed);
        } catch (Exception e) {
        }
    }

    /**
     * Maps null, whitespace and "null" in any letter case to the empty string, so callers treat
     * all three alike.
     */
    public static String trimOrEmpty(String str) {
        if (str == null) {
            return "";
        }
        String trim = str.trim();
        return (trim.isEmpty() || "null".equalsIgnoreCase(trim)) ? "" : trim;
    }

    /**
     * Yields an array only for a JSONArray, or for a string whose trimmed text starts with a
     * bracket and parses; everything else, null included, gives null.
     */
    public static JSONArray toJsonArray(Object obj) {
        if (obj instanceof JSONArray) {
            return (JSONArray) obj;
        }
        if (obj instanceof String) {
            String trim = ((String) obj).trim();
            if (trim.startsWith("[")) {
                try {
                    return new JSONArray(trim);
                } catch (Exception e) {
                    return null;
                }
            }
            return null;
        }
        return null;
    }
}
