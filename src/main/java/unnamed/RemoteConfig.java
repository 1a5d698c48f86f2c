/*
 * Remote values source. Kind 14 (owner: the RemoteConfigManager) is the second lookup of
 * SourceConfig's source-configuration role: getValue reads the manager's startup object, the copy
 * of the app config the startup step derives. Kind 13 is the Crashlytics continuation that
 * SourceConfig.then chains after opening the data-collection gate; it finishes at once.
 */
package unnamed;

import org.json.JSONObject;

public class RemoteConfig implements TaskContinuation {
    public final int kind;
    public final Object owner;

    public RemoteConfig(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    /** The value as text, or def when the key is absent or JSON null. */
    public String getValue(String key, String def) {
        if (!(owner instanceof RemoteConfigManager)) {
            return def;
        }
        JSONObject startup = ((RemoteConfigManager) owner).startupJson;
        Object value = startup == null ? null : startup.opt(key);
        return value == null || value == JSONObject.NULL ? def : String.valueOf(value);
    }

    @Override
    public PendingTask then(Object value) {
        return PendingTask.forResult(null);
    }
}
