/*
 * Implemented by the two home activities (MainActivity, TvActivity) so their fragments can set the
 * screen title, open a category, clear the search and read the navigation version. The version
 * grows on every screen change, so a fragment that captured it before starting slow work can tell
 * whether the user has navigated away meanwhile.
 */
package unnamed;

import org.json.JSONObject;

public interface ListenerHost {
    void setToolbarTitle(String title);

    void openCategory(JSONObject category);

    void clearSearch();

    int getNavVersion();
}
