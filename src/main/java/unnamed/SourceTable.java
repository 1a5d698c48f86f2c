/*
 * Hidden-data stand-in: the table of the embedded (encoded) startup source addresses. It holds
 * nothing: two slots {0, 1} with empty payloads, lengths and nonces, so SourceDecoder decodes no
 * address and the saved configuration path continues.
 */
package unnamed;

public final class SourceTable {
    public static final int[] slots = {0, 1};
    public static final byte[][] payloads = {new byte[0], new byte[0]};
    public static final int[] lengths = {0, 0};
    public static final byte[][] nonces = {new byte[0], new byte[0]};
}
