/*
 * A four-part value. SourceConfig.findSourceConfig fills it with a source's section, path, mode
 * and base URL (first to fourth). PlaylistRepository.fetchFromUrl fills it with a downloaded body,
 * the URL it came from, the base URL for relative links and a payload: null marks M3U text, and
 * the three-argument form parses the body as JSON into the payload (an unparsable body keeps its
 * text there, which later counts as no channels).
 */
package unnamed;

import org.json.JSONTokener;

public final class LoadResult {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public LoadResult(Object first, Object second, Object third, Object fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    public LoadResult(String body, String url, String baseUrl) {
        this(body, url, baseUrl, parsePayload(body));
    }

    public static Object parsePayload(String body) {
        String text = body == null ? "" : body.trim();
        try {
            return new JSONTokener(text).nextValue();
        } catch (Exception e) {
            return text;
        }
    }

    /**
     * True when url, without leading slashes, is this source's configured path (second).
     */
    public boolean matches(String url) {
        String path = SourceConfig.stripLeadingSlashes((String) second);
        return !path.isEmpty() && path.equals(SourceConfig.stripLeadingSlashes(url));
    }

    /**
     * Action-mode callback role of SourceConfig (first: unused, second: the platform callback,
     * third: the Context, fourth: the menu wrappers): wraps an AppCompat action mode for the
     * platform callback.
     */
    public ActionModeWrapper wrap(androidx.appcompat.view.ActionMode mode) {
        return new ActionModeWrapper((android.content.Context) third, mode);
    }
}
