/*
 * The saved playlists store (kind 5, made by RemoteConfigManager): the "playlists" preferences
 * whose "list" string set holds one encoded playlist per entry (see PlaylistEntry.parse), plus
 * static checks and the entry encoder.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.net.URI;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.json.JSONObject;

public final class ValidationUtils {
    public final int kind;
    public final Object preferences;

    public ValidationUtils(Context context, int kind) {
        this.kind = kind;
        this.preferences = context.getSharedPreferences("playlists", Context.MODE_PRIVATE);
    }

    /**
     * A modifiable copy of the saved set; the set SharedPreferences returns must not be changed.
     */
    public Set<String> readPlaylistSet() {
        return new HashSet<>(((SharedPreferences) preferences).getStringSet("list", new HashSet<>()));
    }

    /**
     * Encodes as a JSON object with title, url, user and pass, the form PlaylistEntry.parse reads
     * back; JSON keeps '*' and other characters in the values intact.
     */
    public static String encodePlaylist(String title, String url, String username, String password) {
        JSONObject json = new JSONObject();
        try {
            json.put("title", title == null ? "" : title);
            json.put("url", url == null ? "" : url);
            json.put("user", username == null ? "" : username);
            json.put("pass", password == null ? "" : password);
        } catch (Exception e) {
        }
        return json.toString();
    }

    /**
     * True for an http or https URL with a host, e.g. "http://host:8080/get.php".
     */
    public static boolean isValidUrl(String url) {
        if (url == null) {
            return false;
        }
        try {
            URI uri = new URI(url.trim());
            String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase(Locale.US);
            return ("http".equals(scheme) || "https".equals(scheme))
                    && uri.getHost() != null && !uri.getHost().isEmpty();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The playlist address held in a config's api value: the trimmed value when it is an http(s)
     * URL, or, when allowLocal is set, also a content:// or file:// address; null otherwise, which
     * callers read as "no personal playlist".
     */
    public static String resolveApiUrl(String api, boolean allowLocal) {
        String value = api == null ? "" : api.trim();
        if (isValidUrl(value)) return value;
        String lower = value.toLowerCase(Locale.US);
        if (allowLocal && (lower.startsWith("content://") || lower.startsWith("file://"))) return value;
        return null;
    }
}
