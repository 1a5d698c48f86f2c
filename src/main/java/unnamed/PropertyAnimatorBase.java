/*
 * Player option helpers: applyPlaybackOptions tunes the track selector parameters of a new player
 * (a quality chosen in the dialog caps the video bitrate, adaptiveness across codecs follows the
 * choice, the data-saving video setting starts on the lowest bitrate); collectTracks puts a
 * TrackSelectionView for the player's current track groups of one type into the map, keyed by the
 * type, for the quality dialog. warn is the media3 log call of SourceConfig. Subclasses
 * (FloatPropertyAdapter) are float properties of a view holder.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import androidx.media3.common.Player;
import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.ui.TrackSelectionView;

import java.util.ArrayList;
import java.util.Map;

public class PropertyAnimatorBase {
    public PropertyAnimatorBase() {
    }

    public PropertyAnimatorBase(int kind) {
    }

    public static void applyPlaybackOptions(DefaultTrackSelector.Parameters.Builder builder,
                                            int bitrateLimit, boolean allowAdaptive, boolean videoSetting) {
        if (bitrateLimit > 0) builder.setMaxVideoBitrate(bitrateLimit);
        builder.setAllowVideoMixedMimeTypeAdaptiveness(allowAdaptive);
        builder.setForceLowestBitrate(videoSetting);
    }

    public static void collectTracks(Context context, Player player, Map map, int trackType) {
        ArrayList<Tracks.Group> groups = new ArrayList<>();
        for (Tracks.Group group : player.getCurrentTracks().getGroups()) {
            if (group.getType() == trackType) groups.add(group);
        }
        if (groups.isEmpty()) return;
        TrackSelectionView view = new TrackSelectionView(context);
        view.setTag(trackType);
        view.init(groups, player.getTrackSelectionParameters().disabledTrackTypes.contains(trackType),
                player.getTrackSelectionParameters().overrides, null, null);
        map.put(trackType, view);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
