/*
 * Receives a tap on a category tile of a CategoryPlaylistAdapter.
 */
package unnamed;

import org.json.JSONObject;

public interface CategoryCallback {
    void onCategorySelected(JSONObject category);
}
