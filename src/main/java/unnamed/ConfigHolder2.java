/*
 * Holds one object under two names, value and config. The RemoteConfigManager keeps its configs
 * this way (SupportActivity, LinkResolver read them through it); kind 1 holds the categories
 * adapter and is the categories list's diff key: the category's name, title and table name.
 */
package unnamed;

import org.json.JSONObject;

public final class ConfigHolder2 implements KeyMapper {
    public final int kind;
    public final Object value;
    public final Object config;

    public ConfigHolder2(int kind, Object value) {
        this.kind = kind;
        this.value = value;
        this.config = value;
    }

    @Override
    public String keyOf(Object item) {
        if (!(item instanceof JSONObject)) return String.valueOf(item);
        JSONObject category = (JSONObject) item;
        return category.optString("name", "") + "\u001f" + category.optString("title", "") + "\u001f"
                + category.optString("table_name", "");
    }
}
