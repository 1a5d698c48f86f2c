/*
 * One click listener for several small click targets, picked by kind: 0 a category tile (its
 * adapter's CategoryCallback), 1 a channel tile (its adapter's ChannelAdapterArgs), 4 the events
 * banner image (opens the banner's action URL), 5 an event row (the events screen's
 * EventsListener), 9 the web button of the update panel (opens the web URL) and 10 the "reopen
 * ads" button of the support error dialog (closes the dialog and starts the ad flow again).
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import app.welnoro.tv.activities.SupportActivity;

import org.json.JSONObject;

public final class ClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;
    public final Object extra;

    public ClickListener(Object target, int kind, Object extra) {
        this.target = target;
        this.kind = kind;
        this.extra = extra;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                CategoryPlaylistAdapter adapter = (CategoryPlaylistAdapter) target;
                if (adapter.callback instanceof CategoryCallback) {
                    ((CategoryCallback) adapter.callback).onCategorySelected((JSONObject) extra);
                }
                return;
            }
            case 1: {
                NavigationMenuAdapter adapter = (NavigationMenuAdapter) target;
                if (adapter.checkedItem instanceof ChannelAdapterArgs) {
                    ((ChannelAdapterArgs) adapter.checkedItem).onJson((JSONObject) extra);
                }
                return;
            }
            case 4:
                // target is the banner action URL; an empty action makes the banner a plain image.
                UrlClickListener.openUrl((Context) extra, LinkResolver.normalizeUrl((String) target));
                return;
            case 5: {
                EventsAdapter adapter = (EventsAdapter) target;
                EventViewHolder holder = (EventViewHolder) extra;
                if (adapter.listener != null && holder.rawEvent != null) {
                    adapter.listener.onEventClicked(holder.rawEvent);
                }
                return;
            }
            case 9:
                UrlClickListener.openUrl((Context) target, (String) extra);
                return;
            default: {
                ((Dialog) extra).dismiss();
                ((SupportActivity) target).startAdFlow();
            }
        }
    }
}
