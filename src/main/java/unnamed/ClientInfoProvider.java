/*
 * Holds per-process client details. The session id, device id and app version are each wrapped in
 * a LazyValue fed by a supplier, and the pid is read at construction. withProcessInfo attaches
 * this process's pid and version to a caller's map under the session id.
 */
package unnamed;

import android.content.Context;
import android.os.Process;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds client session metadata such as the session id and process info.
 */
public final class ClientInfoProvider {

    public boolean initialized;

    public final Context context;
    public final LazyValue sessionId;
    public final int processId;
    public final LazyValue appVersion;

    public final LazyValue deviceId;

     public ClientInfoProvider(Context context, ClientSettings preferences) {
        this.context = context;
        this.sessionId = new LazyValue(new ClientInfoSupplier(this, 0));
        this.processId = Process.myPid();
        this.appVersion = new LazyValue(new SettingsSupplier(2, preferences));
        this.deviceId = new LazyValue(new ClientInfoSupplier(this, 1));
    }

    public final String getSessionId() {
        return (String) this.sessionId.getValue();
    }

    /**
     * Returns the given map plus an entry for this process, keyed by the session id.
     */
    public final Map withProcessInfo(Map context) {
        if (context != null) {
            LinkedHashMap linkedHashMap = new LinkedHashMap<>(context);
            // Putting an existing session-id key again replaces its value but keeps its original
            // position in the LinkedHashMap; a new key goes last.
            linkedHashMap.put(getSessionId(),
                    new ProcessData(Process.myPid(), (String) this.appVersion.getValue()));
            return MapUtils.toReadOnlyMap(linkedHashMap);
        }
        // A null map yields a one-entry immutable map rather than an error.
        Map singletonMap = Collections.singletonMap(getSessionId(), new ProcessData(Process.myPid(), (String) this.appVersion.getValue()));
        return singletonMap;
    }
}
