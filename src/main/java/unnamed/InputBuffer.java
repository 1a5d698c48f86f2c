/*
 * Metadata input buffer of MiscHelpers' decoder role: the bytes to decode.
 */
package unnamed;

public class InputBuffer {
    public java.nio.ByteBuffer data;
}
