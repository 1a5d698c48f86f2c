/*
 * Implemented by a host activity that opens playlist entries of a channel list itself (instead of
 * playing them) and reports the list position the selection belongs to.
 */
package unnamed;

import org.json.JSONObject;

public interface PlaylistAccess {
    void openPlaylist(JSONObject playlist);

    int currentPosition();
}
