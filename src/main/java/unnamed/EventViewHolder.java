/*
 * Holder of one event row (item_event): title, teams with flags, event logo, start time and date
 * (or a live badge), status text and priority mark. rawEvent/resolvedEvent cache the normalized
 * event for the adapter's contentVersion, so partial rebinds do not normalize again.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.welnoro.tv.R;

import org.json.JSONObject;

public final class EventViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public final TextView teamAView;
    public final TextView teamBView;
    public final ImageView eventLogo;
    public final ImageView teamAFlag;
    public final ImageView teamBFlag;
    public final TextView timeView;
    public final TextView dateView;
    public final View liveView;
    public final TextView statusView;
    public final View priorityView;
    public JSONObject rawEvent;
    public JSONObject resolvedEvent;
    public int contentVersion;

    public EventViewHolder(View view) {
        super(view);
        this.titleView = view.findViewById(R.id.event_title);
        this.teamAView = view.findViewById(R.id.team_a_name);
        this.teamBView = view.findViewById(R.id.team_b_name);
        this.eventLogo = view.findViewById(R.id.event_logo);
        this.teamAFlag = view.findViewById(R.id.team_a_flag);
        this.teamBFlag = view.findViewById(R.id.team_b_flag);
        this.timeView = view.findViewById(R.id.event_time);
        this.dateView = view.findViewById(R.id.event_date);
        this.liveView = view.findViewById(R.id.event_live);
        this.statusView = view.findViewById(R.id.event_status);
        this.priorityView = view.findViewById(R.id.event_priority);
    }
}
