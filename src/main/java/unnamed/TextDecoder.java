/*
 * Stand-in for the decoder of CallbackAdapter.readPayload (hidden data: shifted, encoded payloads).
 * It decodes nothing and returns null, so readPayload takes its own failure path and returns an
 * empty string.
 */
package unnamed;

public final class TextDecoder {
    public static byte[] decode(String encoded) {
        return null;
    }
}
