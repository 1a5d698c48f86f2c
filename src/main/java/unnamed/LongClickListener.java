/*
 * Long press on a channel tile: hands the channel to the adapter's ChannelCallbacks, which toggles
 * it in the favourites.
 */
package unnamed;

import android.view.View;

import org.json.JSONObject;

public final class LongClickListener implements View.OnLongClickListener {
    public final NavigationMenuAdapter adapter;
    public final JSONObject channel;

    public LongClickListener(NavigationMenuAdapter adapter, JSONObject channel) {
        this.adapter = adapter;
        this.channel = channel;
    }

    @Override
    public boolean onLongClick(View view) {
        // Grids without a favourites handler (the related-content grid) leave the press unhandled.
        if (!(adapter.presenter instanceof ChannelCallbacks)) return false;
        ((ChannelCallbacks) adapter.presenter).onFavouriteToggled(channel);
        return true;
    }
}
