/*
 * Peekable input of MiscHelpers.sniff.
 */
package unnamed;

public interface StreamInput {
    long getLength();

    long getPeekPosition();

    boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput) throws java.io.IOException;

    void advancePeekPosition(int length) throws java.io.IOException;
}
