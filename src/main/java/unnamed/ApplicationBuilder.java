/*
 * Builder of a crash event's app part (Crashlytics Event.Application.Builder).
 */
package unnamed;

import java.util.List;

public class ApplicationBuilder {
    public List customAttributes;
    public List internalKeys;

    public CrashApp build() {
        CrashApp app = new CrashApp();
        app.customAttributes = customAttributes;
        app.internalKeys = internalKeys;
        return app;
    }
}
