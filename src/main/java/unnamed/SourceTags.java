/*
 * Hidden-data stand-in: the authentication tags of the encoded startup sources (SourceTable).
 * Holds nothing: an empty tag per slot.
 */
package unnamed;

public final class SourceTags {
    public static final byte[][] tags = {new byte[0], new byte[0]};
}
