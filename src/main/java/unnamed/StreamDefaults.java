/*
 * Defaults of stream sources (UrlUtils.source): the buffer segment size in bytes.
 */
package unnamed;

public final class StreamDefaults {
    public static int defaultValue = 8192;
}
