/*
 * Receives a tap on a channel tile of a NavigationMenuAdapter channel grid.
 */
package unnamed;

import org.json.JSONObject;

public interface ChannelAdapterArgs {
    void onJson(JSONObject channel);
}
