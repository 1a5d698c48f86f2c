/*
 * Static helpers for feed rows, plus the app's analytics calls. A row may wrap the real item: a
 * channel row can carry it under "channel", an event row under "event", either as an object or as
 * JSON text starting with "{" (the same nesting SourceConfig reads its source meta from). unwrap
 * gives the inner item alone; the normalize/flatten helpers give one flat object, the inner item
 * with the row's other fields added where the item lacks them. A row without a wrapper is returned
 * as it is, and null gives an empty object, so callers can read fields without checks.
 * The analytics part goes to Firebase Analytics (a stand-in that records nothing here).
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {

    /**
     * The object under key, parsed when it is JSON text; null when absent or not an object.
     */
    public static JSONObject nested(JSONObject row, String key) {
        Object value = row.opt(key);
        if (value instanceof JSONObject) return (JSONObject) value;
        if (value instanceof String) {
            String text = ((String) value).trim();
            if (text.startsWith("{")) {
                try {
                    return new JSONObject(text);
                } catch (JSONException ignored) {
                }
            }
        }
        return null;
    }

    /**
     * The item wrapped under key with the row's remaining fields copied in where the item has no
     * value of its own; e.g. {"priority":1,"event":{"eventName":"A"}} gives
     * {"eventName":"A","priority":1}.
     */
    public static JSONObject flatten(JSONObject row, String key) {
        if (row == null) return new JSONObject();
        JSONObject inner = nested(row, key);
        if (inner == null) return row;
        JSONObject flat = new JSONObject();
        try {
            for (Iterator<String> it = inner.keys(); it.hasNext(); ) {
                String name = it.next();
                flat.put(name, inner.opt(name));
            }
            for (Iterator<String> it = row.keys(); it.hasNext(); ) {
                String name = it.next();
                if (!key.equals(name) && !flat.has(name)) flat.put(name, row.opt(name));
            }
        } catch (JSONException ignored) {
        }
        return flat;
    }

    /**
     * The wrapped event or channel itself, without the row's fields; the row when nothing is
     * wrapped.
     */
    public static JSONObject unwrap(JSONObject row) {
        if (row == null) return new JSONObject();
        JSONObject event = nested(row, "event");
        if (event != null) return event;
        JSONObject channel = nested(row, "channel");
        return channel != null ? channel : row;
    }

    public static JSONObject normalizeChannel(JSONObject row) {
        return flatten(row, "channel");
    }

    public static JSONObject normalizeEvent(JSONObject row) {
        return flatten(row, "event");
    }

    public static FirebaseAnalytics getAnalytics(Context context) {
        return FirebaseAnalytics.getInstance(context);
    }

    /**
     * Logs name with its category and label as event parameters.
     */
    public static void logEvent(FirebaseAnalytics analytics, String name, String category, String label) {
        Bundle params = new Bundle();
        params.putString("category", category);
        params.putString("label", label);
        analytics.logEvent(name, params);
    }

    /**
     * Stores a yes/no flag about this user, e.g. "support" once a support link was opened.
     */
    public static void setFlag(Context context, String name, boolean value) {
        getAnalytics(context).setUserProperty(name, String.valueOf(value));
    }

    /**
     * Color state list resource for the tint lookups of LinkResolver's drawable role.
     */
    public static android.content.res.ColorStateList getColorStateList(Context context, int resId) {
        return androidx.appcompat.content.res.AppCompatResources.getColorStateList(context, resId);
    }
}
