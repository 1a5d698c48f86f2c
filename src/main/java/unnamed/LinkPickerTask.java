/*
 * Delivers a channel's stream links to the screen that asked for them, once it is fit to touch the
 * UI. For a ChannelListFragment it re-checks that the fragment is shown, that the activity is
 * alive and that both request counters still match. It then offers a dialog of named links, plays
 * the single link, or reports an empty result. For a PlayerActivity it wraps the links in a
 * LinkLoader and lets runIfActive decide, using the captured version, whether to load them.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.welnoro.tv.R;
import app.welnoro.tv.activities.PlayerActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

// Runnable carrying a channel's stream links.
//
// kind 0: from ChannelListFragment; if the request is still current, shows a
//         link picker dialog for several links or launches the only link.
// kind 1: from PlayerActivity; hands the links to a LinkLoader via runIfActive.
public final class LinkPickerTask implements Runnable {

    public final int kind;
    public final Object target;
    public final int version;

    /**
     * Holds the FragmentActivity for kind 0 and the channel details JSONObject for kind 1; run
     * casts it back according to kind.
     */
    public final Object payload;

    public final JSONArray links;
    public final ChannelInfo channel;
    public final JSONObject metadata;

    public final int requestId;

    // ChannelListFragment ctor; the hosting activity is stored as the payload.
    public LinkPickerTask(ChannelListFragment task,
            FragmentActivity activity, int version,
            int requestId, JSONArray links,
            ChannelInfo channel, JSONObject metadata) {
        this.kind = 0;
        this.target = task;
        this.payload = activity;
        this.version = version;
        this.requestId = requestId;
        this.links = links;
        this.channel = channel;
        this.metadata = metadata;
    }

    // PlayerActivity ctor; the channel details are stored as the payload.
    public LinkPickerTask(PlayerActivity activity, int version,
                          JSONArray links, ChannelInfo channel,
                          JSONObject metadata, int requestId, JSONObject channelDetails) {
        this.kind = 1;
        this.target = activity;
        this.version = version;
        this.links = links;
        this.channel = channel;
        this.metadata = metadata;
        this.requestId = requestId;
        this.payload = channelDetails;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ChannelListFragment task = (ChannelListFragment) target;
                Activity activity = (FragmentActivity) payload;
                int version = this.version;
                int requestId = this.requestId;
                // If any check fails the task ends silently: the fragment is detached or hidden,
                // the activity lacks RequestIdProvider or reports another request id,
                // pendingRequests has moved on, or the activity is going away.
                if (task.isAdded()) {
                    View view = task.getView();
                    if (view != null && view.isShown()
                            && activity instanceof RequestIdProvider
                            && ((RequestIdProvider) activity).currentRequestId() == version
                            && requestId == task.pendingRequests
                            && !activity.isFinishing()
                            && !activity.isDestroyed()) {
                        JSONArray links = this.links;
                        if (links.length() == 0) {
                            // An available channel with no streams shows the fallback only when
                            // the activity is usable, and otherwise does nothing; any other
                            // empty result shows the toast.
                            if (channel.available && channel.streams.length() == 0) {
                                if (ActivityUtils.isActivityUsable(activity)) {
                                    ErrorHelper.showFallback(activity);
                                }
                            } else {
                                Toast.makeText(activity, "Channel not available!", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            JSONObject metadata = this.metadata;
                            if (links.length() > 1) {
                                // Any earlier dialog is dismissed before the new one replaces it
                                // in task.dialog, so at most one picker is tracked.
                                task.dismissDialog();
                                Dialog dialog = new Dialog(task.requireContext());
                                task.dialog = dialog;
                                dialog.setOnDismissListener(new DismissListener(task, dialog, 0));
                                // Window features must be requested before setContentView, so this
                                // call comes first.
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                View content = task.getLayoutInflater().inflate(R.layout.dialog_links, null);
                                dialog.setContentView(content);
                                dialog.setCancelable(true);
                                dialog.setCanceledOnTouchOutside(true);
                                ChannelListFragment.bindDialogLinks(dialog, content);
                                ListView listView = (ListView) content.findViewById(R.id.link_listView);
                                ArrayList linkLabels = new ArrayList();
                                int index = 0;
                                while (true) {
                                    if (index >= links.length()) {
                                        break;
                                    }
                                    JSONObject object = links.optJSONObject(index);
                                    // A link with no name, an empty name or the text "null" in any
                                    // case is labelled by its 1-based position, so the third link
                                    // becomes "Link 3"; an entry that is not an object gets the
                                    // same label.
                                    String label = object != null ? object.optString("name", "") : "";
                                    if (TextUtils.isEmpty(label) || "null".equalsIgnoreCase(label)) {
                                        label = "Link " + (index + 1);
                                    }
                                    linkLabels.add(label);
                                    index++;
                                }
                                MiscHelpers.bindLinkDialog(dialog, content, listView, links, linkLabels, metadata);
                                listView.setOnItemClickListener(new ItemClickListener(task, dialog, links, metadata, 0));
                                dialog.show();
                            } else {
                                // With exactly one link the player launches at index 0 and no
                                // dialog is shown.
                                task.launchPlayer(0, links, metadata);
                            }
                        }
                    }
                }
                return;
            }
            default: {
                PlayerActivity activity = (PlayerActivity) target;
                int version = this.version;
                JSONArray links = this.links;
                ChannelInfo channel = this.channel;
                JSONObject metadata = this.metadata;
                int requestId = this.requestId;
                JSONObject channelDetails = (JSONObject) payload;
                // No checks run here; runIfActive receives the captured version, and the
                // LinkLoader carries everything else.
                activity.runIfActive(version, new LinkLoader(activity, links, channel, metadata, requestId, channelDetails));
                return;
            }
        }
    }
}
