/*
 * Peekable input of MiscHelpers.sniff.
 */
package unnamed;

/**
 * Callers look ahead with peekFully, skip with advancePeekPosition, and read how far peeking has
 * gone from getPeekPosition.
 */
public interface StreamInput {
    long getLength();

    long getPeekPosition();

    boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput);

    void peekFully(byte[] target, int offset, int length);

    void advancePeekPosition(int length);
}
