/*
 * Text checks of SourceConfig's source-configuration role: isFalse is true for a false flag
 * written as "false", "0" or "off" (any case, trimmed).
 */
package unnamed;

public final class TextMatcher {
    public static boolean isFalse(String value) {
        if (value == null) {
            return false;
        }
        String text = value.trim();
        return "false".equalsIgnoreCase(text) || "0".equals(text) || "off".equalsIgnoreCase(text);
    }
}
