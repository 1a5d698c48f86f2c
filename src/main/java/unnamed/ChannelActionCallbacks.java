/*
 * Routes channel list actions to a ChannelListFragment. Playlists open in the hosting activity
 * when it implements PlaylistAccess, and other channels start a DelayedTask on the background
 * executor. Favourite taps toggle the saved favourite and show a toast. release reloads the
 * fragment's channels; it is also the fragment's pull-to-refresh listener.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.json.JSONObject;

public final class ChannelActionCallbacks implements ChannelAdapterArgs, ChannelCallbacks, Releasable, SwipeRefreshLayout.OnRefreshListener {
    public final ChannelListFragment fragment;

    public ChannelActionCallbacks(ChannelListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onJson(JSONObject channel) {
        ChannelListFragment currentFragment = this.fragment;
        FragmentActivity activity = currentFragment.getActivity();
        if (PlaylistRepository.isPlaylistEntry(channel) && (activity instanceof PlaylistAccess)) {
            ((PlaylistAccess) activity).openPlaylist(channel);
        } else {
            // Each selection increments actionGeneration and hands the new value to the task, so
            // the latest selection carries the highest number.
            int generation = ++currentFragment.generation;
            // -1 when the activity does not implement PlaylistAccess.
            int adapterPosition = (activity instanceof PlaylistAccess) ? ((PlaylistAccess) activity).currentPosition() : -1;
            AppExecutors.background.execute(new DelayedTask(currentFragment, channel, adapterPosition, generation, 0));
        }
    }

    @Override
    public void onFavouriteToggled(JSONObject channel) {
        Context context = this.fragment.getContext();
        // A detached fragment has no context, so the tap is ignored without a toast.
        if (context == null) {
            return;
        }
        boolean added = FavouritesFragment.toggleFavourite(context, channel);
        String message = added ? "Added to favourites." : "Removed from favourites.";
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void release() {
        this.fragment.loadChannels(true);
    }

    @Override
    public void onRefresh() {
        release();
    }
}
