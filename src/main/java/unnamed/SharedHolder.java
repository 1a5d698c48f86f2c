/*
 * Builds one shared PrefsScope from the default PrefsHolder when the class loads.
 */
package unnamed;

public final class SharedHolder {
    public static final PrefsScope defaultScope;

    static {
        PrefsHolder prefsHolder = PrefsRegistry.defaultPrefs;
        defaultScope = new PrefsScope(prefsHolder, 11);
    }
}
