/*
 * App part of a crash event (Crashlytics Event.Application): custom attributes and internal keys.
 */
package unnamed;

import java.util.List;

public class CrashApp {
    public List customAttributes;
    public List internalKeys;

    public ApplicationBuilder toBuilder() {
        ApplicationBuilder builder = new ApplicationBuilder();
        builder.customAttributes = customAttributes;
        builder.internalKeys = internalKeys;
        return builder;
    }
}
