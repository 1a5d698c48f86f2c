/*
 * Receives a long press on a channel tile of a NavigationMenuAdapter channel grid, which toggles
 * the channel's favourite state.
 */
package unnamed;

import org.json.JSONObject;

public interface ChannelCallbacks {
    void onFavouriteToggled(JSONObject channel);
}
