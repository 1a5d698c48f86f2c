/*
 * Content hash of a byte range, as FreezableMap hashes byte array values: starting from h, each
 * byte is mixed in as h = 31 * h + b.
 */
package unnamed;

public final class HashUtil {
    public static int partialHash(int h, int offset, int length, byte[] bytes) {
        for (int i = offset; i < offset + length; i++) {
            h = (h * 31) + bytes[i];
        }
        return h;
    }
}
