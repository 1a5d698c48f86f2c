/*
 * Sniff results for a stream whose fragmentation differs from the expected one.
 */
package unnamed;

public final class SeekResults {
    public static final ParseResult SEEK_FORWARD = new ParseResult();
    public static final ParseResult SEEK_BACKWARD = new ParseResult();
}
