/*
 * The remote key configuration SignedConfigLoader.fetchRemoteKey fetches: its JSON, parsed
 */
package unnamed;

public final class ConfigParser {
    public final org.json.JSONObject json;

    public ConfigParser(org.json.JSONObject json) {
        this.json = json;
    }

    public static ConfigParser parse(String text) throws org.json.JSONException {
        return new ConfigParser(new org.json.JSONObject(text));
    }
}
