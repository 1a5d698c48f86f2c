/*
 * Wraps a JSONObject together with two mutable strings, label and value, which start null.
 */
package unnamed;

import org.json.JSONObject;

public final class JsonRecord {

    public final JSONObject json;

    public String label;

    public String value;

    public JsonRecord(JSONObject jsonObject) {
        this.json = jsonObject;
    }
}
