/*
 * Static JSON helpers for link lists: mergeAt fills an entry with the fields of the extras object
 * at the same index, keeping any field the entry already has.
 */
package unnamed;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class ApplicationUtils {
    public static void mergeAt(int index, JSONArray extras, JSONObject entry) {
        if (extras == null) {
            return;
        }
        JSONObject extra = extras.optJSONObject(index);
        if (extra == null) {
            return;
        }
        Iterator<String> keys = extra.keys();
        while (keys.hasNext()) {
            JsonHelper.copyMissingKey(entry, extra, keys.next());
        }
    }

    /**
     * Collects the link objects in value into out: an array contributes its elements from index
     * start on, an object itself, JSON text is parsed first, and other non-blank text becomes
     * {"link": text}. Nesting is followed at most four levels deep.
     */
    public static void collectObjects(Object value, JSONArray out, int depth, int start) {
        if (value == null || value == JSONObject.NULL || depth > 4) {
            return;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = Math.max(0, start); i < array.length(); i++) {
                collectObjects(array.opt(i), out, depth + 1, 0);
            }
            return;
        }
        if (value instanceof JSONObject) {
            out.put(value);
            return;
        }
        String text = String.valueOf(value).trim();
        if (text.isEmpty() || "null".equalsIgnoreCase(text)) {
            return;
        }
        try {
            if (text.startsWith("[")) {
                collectObjects(new JSONArray(text), out, depth + 1, start);
                return;
            }
            if (text.startsWith("{")) {
                out.put(new JSONObject(text));
                return;
            }
            JSONObject item = new JSONObject();
            item.put("link", text);
            out.put(item);
        } catch (Exception ignored) {
        }
    }

    /**
     * Names the link entry from link_names by position: a non-blank name at index replaces the
     * entry's name.
     */
    public static void applyLinkName(int index, JSONArray linkNames, JSONObject entry) {
        if (linkNames == null || entry == null) {
            return;
        }
        String name = linkNames.optString(index, "").trim();
        if (name.isEmpty() || "null".equalsIgnoreCase(name)) {
            return;
        }
        try {
            entry.put("name", name);
        } catch (Exception ignored) {
        }
    }
}
