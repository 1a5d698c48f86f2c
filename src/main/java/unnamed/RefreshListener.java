/*
 * Implemented by the home screen's content fragments (events, categories, channel list,
 * favourites, playlists): the host activity passes the search text on to the visible fragment.
 */
package unnamed;

public interface RefreshListener {
    void setSearchQuery(String query);
}
