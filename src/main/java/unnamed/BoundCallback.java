/*
 * Diff key of the events list (kind 17): an event is the same item while its match key (built
 * from the normalized event) stays the same; events without one are keyed by their JSON text.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONObject;

public final class BoundCallback implements KeyMapper {
    public final int kind;
    public final EventsAdapter adapter;

    public BoundCallback(int kind, EventsAdapter adapter) {
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public String keyOf(Object value) {
        JSONObject event = (JSONObject) value;
        if (event == null) return "";
        String key = RemoteConfigManager.buildMatchKey(JsonUtils.normalizeEvent(event));
        return TextUtils.isEmpty(key) ? event.toString() : key;
    }
}
