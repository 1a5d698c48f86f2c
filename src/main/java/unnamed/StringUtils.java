/*
 * Static string helpers shared by the app: building a StringBuilder from a start text, finishing a
 * builder with a value and a suffix, appending a JSON field followed by a separator, and telling
 * an http(s) address from a plain key.
 */
package unnamed;

import java.util.Locale;

import org.json.JSONObject;

public abstract class StringUtils {
    public static StringBuilder builderOf(String start) {
        return new StringBuilder(start);
    }

    /**
     * Appends value, then suffix, and returns the builder's text.
     */
    public static String appendAndBuild(StringBuilder sb, String value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * Appends the field's text (or the default when it is missing) and then the separator.
     */
    public static void appendField(JSONObject json, String key, String defaultValue, StringBuilder sb, String separator) {
        sb.append(json.optString(key, defaultValue));
        sb.append(separator);
    }

    /**
     * True for text that starts with http:// or https://, in any letter case.
     */
    public static boolean isUrl(String value) {
        if (value == null) {
            return false;
        }
        String lower = value.trim().toLowerCase(Locale.US);
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    /**
     * The text of first (a String or a StringBuilder) followed by second and third.
     */
    public static String concat(Object first, String second, String third) {
        return String.valueOf(first) + second + third;
    }
}
