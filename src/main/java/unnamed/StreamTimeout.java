/*
 * Timeout handle of a stream source (UrlUtils.source, an inlined Okio role nothing in the app
 * uses); kind is the variant its caller asked for.
 */
package unnamed;

public final class StreamTimeout {
    public final int kind;

    public StreamTimeout(int kind) {
        this.kind = kind;
    }
}
