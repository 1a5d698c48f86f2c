/*
 * Computes the UTF-8 byte count of a Java string without encoding it, and holds a shared encoder
 * picked once from build and platform flags. encodedLength skips the leading ASCII run, counts one
 * or two bytes per char below U+0800, and hands the rest of the string to encodedLengthNonAscii at
 * the first wider char.
 */
package unnamed;

public abstract class Utf8 {

    public static final Encoder2 encoder =
            (BuildFlags.optimized && BuildFlags.debug && !Platform.isRuntimeLegacy())
                    ? new EncoderImpl(1)
                    : new EncoderImpl(0);

    public static int encodedLength(String string) {
        int length = string.length();

        // Check how much of the prefix is ASCII.
        int i = 0;
        while (i < length && string.charAt(i) < '\u0080') {
            i++;
        }
        // Starts from one byte per char and adds only the extra bytes; for "é" (U+00E9) the sum is
        // 1 + 1 = 2.
        int utf8Length = length;

        for (; i < length; i++) {
            char c = string.charAt(i);
            if (c < '\u0800') {
                // Branch-free: adds the extra byte for chars above 0x7f.
                utf8Length += (127 - c) >>> 31;
            } else {
                utf8Length += encodedLengthNonAscii(string, i, length);
                break;
            }
        }

        if (utf8Length < length) {
            // The sum wrapped around the int range.
            throw new IllegalArgumentException(
                    "UTF-8 length does not fit in int: " + (utf8Length + (1L << 32)));
        }

        return utf8Length;
    }

    private static int encodedLengthNonAscii(String string, int i, int length) {
        int utf8Length = 0;
        for (; i < length; i++) {
            char c = string.charAt(i);
            if (c < '\u0800') {
                // Branch-free: adds the extra byte for chars above 0x7f.
                utf8Length += (127 - c) >>> 31;
            } else {
                // With the one byte already counted per char this gives 3; a valid surrogate pair
                // adds 2 here and its second char is skipped, so the pair's 2 base bytes plus 2
                // make 4.
                utf8Length += 2;
                // Surrogate pairs.
                if ('\ud800' <= c && c <= '\udfff') {
                    // Form the full codepoint to verify a valid low surrogate follows.
                    int cp = Character.codePointAt(string, i);
                    if (cp < 65536) {
                        throw new UnpairedSurrogateException(i, length);
                    }
                    i++;
                }
            }
        }
        return utf8Length;
    }
}
