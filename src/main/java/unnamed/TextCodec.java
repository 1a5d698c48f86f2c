/*
 * Hidden-data stand-in: the character substitution table StreamSource applies to encoded source
 * URLs is not part of the sources, so CHAR_MAP is empty (no character is substituted) and an
 * encoded URL is not decoded into a playable one.
 */
package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class TextCodec {
    public static final Charset CHARSET = StandardCharsets.UTF_8;
    public static final char[] CHAR_MAP = new char[0];
}
