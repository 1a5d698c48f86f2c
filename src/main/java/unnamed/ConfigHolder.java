/*
 * Carries one ConfigSource in a final field set at construction.
 */
package unnamed;

/** Holds a {@link ConfigSource}. */
public final class ConfigHolder {
    public final ConfigSource source;

    public ConfigHolder(ConfigSource source) {
        this.source = source;
    }
}
