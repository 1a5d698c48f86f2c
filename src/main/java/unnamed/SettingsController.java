/*
 * Settings source of LinkResolver's Crashlytics role (SettingsProvider): getSettings gives the
 * current settings object, null until some are set.
 */
package unnamed;

public class SettingsController {
    public Object settings;

    public Object getSettings() {
        return settings;
    }
}
