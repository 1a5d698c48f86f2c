/*
 * Link chooser of an event (kind 1): the picked link closes the dialog and opens the player with
 * the event's links, starting at the picked one.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.FragmentActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final EventsFragment fragment;
    public final Dialog dialog;
    public final JSONArray links;
    public final JSONObject event;
    public final int kind;

    public ItemClickListener(EventsFragment fragment, Dialog dialog, JSONArray links, JSONObject event, int kind) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.links = links;
        this.event = event;
        this.kind = kind;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The dialog is dismissed first, so a tap always closes it, even when the checks below
        // then stop the player from opening.
        if (dialog.isShowing()) dialog.dismiss();
        FragmentActivity activity = fragment.getActivity();
        // A fragment with no activity opens nothing. Positions outside the links array are dropped
        // instead of passed on, so the player's start index always lies within links.
        if (activity == null || position < 0 || position >= links.length()) return;
        // The whole links array is passed as JSON text, with the tapped position as the start
        // index. Tapping the third row passes position 2.
        ActivityUtils.openPlayer(activity, links.toString(), position, EventsFragment.eventTitle(event),
                RemoteConfigManager.buildMatchKey(event), MiscHelpers.withSourceChooser(null, event));
    }
}
