/*
 * Holds one playlist definition parsed from text: title, URL, optional user and pass, the raw
 * input, and whether any credential was given. parse returns null for empty input, malformed JSON,
 * JSON missing title or url, or fewer than two star-separated parts.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONObject;

public final class PlaylistEntry {
    public final String source;
    public final String title;
    public final String url;
    public final String username;
    public final String password;
    public final boolean hasCredentials;

    public PlaylistEntry(String source, String title, String url, String username, String password, boolean hasCredentials) {
        this.source = source;
        this.title = title;
        this.url = url;
        this.username = username;
        this.password = password;
        this.hasCredentials = hasCredentials;
    }

    // Accepts either a JSON object or a "title*url*user*pass" string
    public static PlaylistEntry parse(String input) {
        String empty = "";
        if (TextUtils.isEmpty(input)) {
            return null;
        }

        String trimmed = input.trim();
        // A leading brace after trimming selects JSON; source always keeps the untrimmed input.
        if (trimmed.startsWith("{")) {
            JSONObject json;
            try {
                json = new JSONObject(trimmed);
                String title = json.optString("title", empty);
                String url = json.optString("url", empty);
                String jsonUser = json.optString("user", empty);
                String jsonPass = json.optString("pass", empty);
                if (TextUtils.isEmpty(title) || TextUtils.isEmpty(url)) {
                    return null;
                }
                return new PlaylistEntry(input, title, url, jsonUser, jsonPass, !TextUtils.isEmpty(jsonUser) || !TextUtils.isEmpty(jsonPass));
            } catch (Exception e) {
                return null;
            }
        } else {
            // Limit -1 keeps trailing empty parts, so A*B* gives three parts with an empty user.
            // Parts beyond the fourth are ignored, and this form doesn't check title or url for
            // emptiness.
            String[] parts = input.split("\\*", -1);
            if (parts.length < 2) {
                return null;
            }
            String title = parts[0];
            String url = parts[1];
            String user = parts.length > 2 ? parts[2] : empty;
            String pass = parts.length > 3 ? parts[3] : empty;
            // hasCredentials is true when either user or pass is non-empty; for example, A*B**p
            // sets only pass.
            return new PlaylistEntry(input, title, url, user, pass, !TextUtils.isEmpty(user) || !TextUtils.isEmpty(pass));
        }
    }
}
