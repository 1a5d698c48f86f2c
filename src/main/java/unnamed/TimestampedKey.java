/*
 * Immutable value that pairs a key string with its KeySource and a timestamp.
 */
package unnamed;

public final class TimestampedKey {
    public final long timestamp;
    public final KeySource source;
    public final String key;

    public TimestampedKey(KeySource source, String key, long timestamp) {
        this.timestamp = timestamp;
        this.source = source;
        this.key = key;
    }
}
