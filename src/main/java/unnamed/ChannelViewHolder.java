/*
 * Holder of one channel tile (item_channel): the logo and the title under it.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.welnoro.tv.R;

public final class ChannelViewHolder extends RecyclerView.ViewHolder {
    public final ImageView logoView;
    public final TextView titleView;

    public ChannelViewHolder(View view) {
        super(view);
        this.logoView = view.findViewById(R.id.channel_logo);
        this.titleView = view.findViewById(R.id.channel_name);
    }
}
