/*
 * Identity of an event from its links field: an event whose links point at a remote link list is
 * identified by that list's URL (trimmed, case of the scheme and host ignored). Inline link arrays
 * and empty values give "", and the caller falls back to the event's own fields.
 */
package unnamed;

import java.util.Locale;

public final class EventLinks {
    public static String linkKey(String links) {
        String value = links == null ? "" : links.trim();
        String lower = value.toLowerCase(Locale.US);
        if (!lower.startsWith("http://") && !lower.startsWith("https://")) return "";
        int pathStart = value.indexOf('/', value.indexOf("://") + 3);
        if (pathStart < 0) return lower;
        return lower.substring(0, pathStart) + value.substring(pathStart);
    }
}
