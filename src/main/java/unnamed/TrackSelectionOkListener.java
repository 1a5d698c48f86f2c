/*
 * OK button of the quality dialog: writes each page's choice (disabled or its overrides) into the
 * track selector, reports the chosen fixed video bitrate (0 for automatic) and closes the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.media3.common.C;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.ui.TrackSelectionView;

import java.util.List;

/**
 * OK-button handler of the quality dialog; each page is a TrackSelectionView whose Integer tag is
 * its track type. onClick builds one set of selector parameters from all pages, applies it,
 * reports the fixed video bitrate to the optional callback, then dismisses the dialog.
 */
public final class TrackSelectionOkListener implements View.OnClickListener {
    public final DefaultTrackSelector selector;
    public final List pages;
    public final SelectionCallback listener;
    public final Context host;
    public final Dialog dialog;

    public TrackSelectionOkListener(DefaultTrackSelector selector, List pages, SelectionCallback listener,
                                    Context host, Dialog dialog) {
        this.selector = selector;
        this.pages = pages;
        this.listener = listener;
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        DefaultTrackSelector.Parameters.Builder builder = selector.buildUponParameters();
        int videoBitrate = 0;
        for (Object page : pages) {
            TrackSelectionView trackView = (TrackSelectionView) page;
            int type = (Integer) trackView.getTag();
            // Old overrides of this type are dropped first, so only the page's current choice
            // stays and deselected tracks do not linger.
            builder.clearOverridesOfType(type);
            builder.setTrackTypeDisabled(type, trackView.getIsDisabled());
            for (TrackSelectionOverride override : trackView.getOverrides().values()) {
                builder.addOverride(override);
                // Only a video override that pins exactly one track gives a bitrate; an adaptive
                // choice of several tracks leaves 0. If several pin one track, the last wins.
                // Example: index 2 with bitrate 2500000 reports 2500000.
                if (type == C.TRACK_TYPE_VIDEO && override.trackIndices.size() == 1) {
                    videoBitrate = override.mediaTrackGroup.getFormat(override.trackIndices.get(0)).bitrate;
                }
            }
        }
        // The parameters are applied once, after every page is written, so the selector never sees
        // a half-updated set.
        selector.setParameters(builder.build());
        // Without a callback nothing is reported, but the dialog still closes.
        if (listener != null) listener.onTracksSelected(videoBitrate);
        dialog.dismiss();
    }
}
