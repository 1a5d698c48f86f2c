/*
 * A callback interface for player events, with one method per kind of change: media item and
 * timeline, playback state, volume, tracks, cues, errors and positions. No method has a default
 * body, so every implementer must provide all of them, even if some bodies are empty.
 */
package unnamed;

import androidx.media3.common.DeviceInfo;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;

import java.util.List;

public interface PlayerListener extends Player.Listener {
    void onMediaItemTransitionChanged(MediaItem mediaItem);

    void onSeekBackIncrementChanged(long seekBackIncrementMs);

    void onDeviceInfoChanged(DeviceInfo deviceInfo);

    void onMediaItemTransition(MediaItem mediaItem, int reason);

    void onVideoSizeChanged(int width, int height);

    void onIsLoadingChanged(boolean isLoading);

    void onSeekForwardIncrementChanged(long seekForwardIncrementMs);

    void onPlaybackStateChanged(int playbackState);

    void onPlaybackParametersChanged(PlaybackParameters playbackParameters);

    void onTimelineChanged(Timeline timeline, int reason);

    void onIsPlayingChanged(boolean isPlaying);

    void onPlayWhenReadyChanged(boolean playWhenReady, int playWhenReadyChangeReason);

    void onVolumeChanged(float volume);

    void onAvailableCommandsChanged(int availableCommands);

    void onDeviceVolumeChanged(int volume);

    void onCues(List cues);

    void onPlayerStateChanged(boolean playWhenReady, int playbackState);

    void onRenderedFirstFrame();

    void onRepeatModeChanged(int repeatMode);

    void onShuffleModeEnabledChanged(boolean shuffleModeEnabled);

    void onTrackSelectionParametersChanged(TrackSelectionParameters trackSelectionParameters);

    void onTracksChanged(Tracks tracks);

    void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason);

    void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason);

    void onMediaMetadataChanged(MediaMetadata mediaMetadata);

    void onPlayerError(PlaybackException error);

    void onPlayerErrorChanged(PlaybackException playerError);

    void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled);
}
