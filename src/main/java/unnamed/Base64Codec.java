/*
 * Stand-in for the decoder of UrlUtils.decodeBase64 (hidden data: it unwraps encrypted playlist
 * envelopes and their key material). It decodes nothing and returns null, so the callers' own
 * fallback runs (resolvePlaylist returns its input unchanged).
 */
package unnamed;

public final class Base64Codec {
    public static byte[] decode(String input) {
        return null;
    }
}
