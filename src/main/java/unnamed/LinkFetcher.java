/*
 * Fetches a remote link list for LinkResolver (the RemoteConfigManager's link hook): downloads the
 * text at url through the manager's NetworkClient and turns it into an array of link objects. The
 * extractor (filter) may name the format: "m3u" for an M3U playlist, "json" for a JSON array or
 * object, "txt" for one link per line; any other value lets the text decide. For a JSON object the
 * list argument names the key holding the array ("links" when blank). A non-blank genres value is
 * a regular expression that an entry's name, title, genre or group must contain; an invalid
 * expression filters nothing.
 */
package unnamed;

import java.util.Locale;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class LinkFetcher {
    /** The RemoteConfigManager whose fetcher downloads the lists; any other owner gets a client of its own. */
    public final Object owner;

    public LinkFetcher(Object owner) {
        this.owner = owner;
    }

    public JSONArray fetch(String url, String list, String genres, String filter) throws Exception {
        NetworkClient client = owner instanceof RemoteConfigManager && ((RemoteConfigManager) owner).fetcher != null
                ? ((RemoteConfigManager) owner).fetcher
                : new NetworkClient(owner);
        String text = client.fetchText(url.trim());
        return filterGenres(parse(text, list, filter), genres);
    }

    public static JSONArray parse(String text, String list, String filter) throws Exception {
        String body = text == null ? "" : text.trim();
        String extractor = filter == null ? "" : filter.trim().toLowerCase(Locale.US);
        if ("m3u".equals(extractor) || "m3u8".equals(extractor) || (!"json".equals(extractor) && !"txt".equals(extractor)
                && !"text".equals(extractor) && body.startsWith("#EXTM3U"))) {
            return parseM3u(body);
        }
        if ("txt".equals(extractor) || "text".equals(extractor)) {
            return parseLines(body);
        }
        if (body.startsWith("[")) {
            return new JSONArray(body);
        }
        if (body.startsWith("{")) {
            JSONObject object = new JSONObject(body);
            String key = list == null || list.trim().isEmpty() ? "links" : list.trim();
            Object value = object.opt(key);
            if (value instanceof JSONArray) {
                return (JSONArray) value;
            }
            if (value instanceof String && ((String) value).trim().startsWith("[")) {
                return new JSONArray(((String) value).trim());
            }
            JSONArray single = new JSONArray();
            single.put(object);
            return single;
        }
        return parseLines(body);
    }

    /** One link per non-empty line; lines starting with '#' are comments. */
    public static JSONArray parseLines(String body) throws Exception {
        JSONArray out = new JSONArray();
        for (String line : body.split("\r?\n")) {
            String link = line.trim();
            if (link.isEmpty() || link.startsWith("#")) {
                continue;
            }
            JSONObject item = new JSONObject();
            item.put("link", link);
            out.put(item);
        }
        return out;
    }

    /** #EXTINF lines give the name (after the last comma) and group-title of the next URL line. */
    public static JSONArray parseM3u(String body) throws Exception {
        JSONArray out = new JSONArray();
        String name = "";
        String group = "";
        for (String line : body.split("\r?\n")) {
            String value = line.trim();
            if (value.isEmpty()) {
                continue;
            }
            if (value.startsWith("#EXTINF")) {
                int comma = value.lastIndexOf(',');
                name = comma >= 0 ? value.substring(comma + 1).trim() : "";
                int groupStart = value.indexOf("group-title=\"");
                group = "";
                if (groupStart >= 0) {
                    int from = groupStart + "group-title=\"".length();
                    int end = value.indexOf('"', from);
                    if (end > from) {
                        group = value.substring(from, end);
                    }
                }
                continue;
            }
            if (value.startsWith("#")) {
                continue;
            }
            JSONObject item = new JSONObject();
            item.put("link", value);
            if (!name.isEmpty()) {
                item.put("name", name);
            }
            if (!group.isEmpty()) {
                item.put("genre", group);
            }
            out.put(item);
            name = "";
            group = "";
        }
        return out;
    }

    public static JSONArray filterGenres(JSONArray items, String genres) {
        String regex = genres == null ? "" : genres.trim();
        if (regex.isEmpty()) {
            return items;
        }
        Pattern pattern;
        try {
            pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        } catch (Exception e) {
            return items;
        }
        JSONArray out = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item == null) {
                continue;
            }
            String text = item.optString("name", "") + "\n" + item.optString("title", "") + "\n"
                    + item.optString("genre", "") + "\n" + item.optString("group", "");
            if (pattern.matcher(text).find()) {
                out.put(item);
            }
        }
        return out;
    }
}
