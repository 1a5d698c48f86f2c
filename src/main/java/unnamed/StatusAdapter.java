/*
 * The events list's status row, shown below the events only while no event passes the filters:
 * a title and detail text (titleRes/detailRes), a spinner while loading, and one button: "Retry"
 * (defaultAction) or, when filters hide everything, "Show all events" (alternateAction). Button
 * clicks go through DispatchClickListener kind 15, which drops them while busy.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.welnoro.tv.R;

public final class StatusAdapter extends RecyclerView.Adapter<StatusAdapter.Holder> {
    public final Runnable defaultAction;
    public final Runnable alternateAction;
    public boolean shown;
    public boolean loading;
    public boolean filtered;
    public boolean busy;
    public boolean useAlternate;
    public int titleRes = R.string.events_empty_title;
    public int detailRes = R.string.events_empty_detail;

    public StatusAdapter(Runnable defaultAction, Runnable alternateAction) {
        this.defaultAction = defaultAction;
        this.alternateAction = alternateAction;
    }

    @Override
    public int getItemCount() {
        return shown ? 1 : 0;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_events_status, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        busy = loading;
        useAlternate = filtered;
        holder.titleView.setText(titleRes);
        holder.detailView.setText(detailRes);
        holder.progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        holder.actionButton.setVisibility(loading ? View.GONE : View.VISIBLE);
        holder.actionButton.setText(filtered ? R.string.events_show_all : R.string.events_retry);
        holder.actionButton.setOnClickListener(new DispatchClickListener(15, this));
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView detailView;
        public final ProgressBar progress;
        public final Button actionButton;

        public Holder(View view) {
            super(view);
            titleView = view.findViewById(R.id.status_title);
            detailView = view.findViewById(R.id.status_detail);
            progress = view.findViewById(R.id.status_progress);
            actionButton = view.findViewById(R.id.status_action);
        }
    }
}
