/*
 * A callback interface for player events, with one method per kind of change: media item and
 * timeline, playback state, volume, tracks, cues, errors and positions. No method has a default
 * body, so every implementer must provide all of them, even if some bodies are empty.
 */
package unnamed;

import java.util.List;

public interface PlayerListener {
    void onMediaItemTransitionChanged(qo1 mediaItem);

    void onSeekBackIncrementChanged(yo1 seekBackIncrementMs);

    void onDeviceInfoChanged(ug1 deviceInfo);

    void onMediaItemTransition(be1 mediaItem, int reason);

    void onVideoSizeChanged(int width, int height);

    void onIsLoadingChanged(boolean isLoading);

    void onSeekForwardIncrementChanged(bq2 seekForwardIncrementMs);

    void onPlaybackStateChanged(int playbackState);

    void onPlaybackParametersChanged(zo1 playbackParameters);

    void onTimelineChanged(mk2 timeline);

    void onIsPlayingChanged(boolean isPlaying);

    /**
     * The int argument comes first and the boolean second.
     */
    void onPlayWhenReadyChanged(int playWhenReady, boolean playWhenReadyChangeReason);

    void onVolumeChanged(float volume);

    void onAvailableCommandsChanged(int availableCommands);

    void onDeviceVolumeChanged(int volume);

    void onCues(List cues);

    void onPlayerStateChanged(boolean playWhenReady, int playbackState);

    void onRenderedFirstFrame();

    void onRepeatModeChanged(int repeatMode);

    void onShuffleModeEnabledChanged(boolean shuffleModeEnabled);

    void onTrackSelectionParametersChanged(f30 trackSelectionParameters);

    void onTracksChanged(qk2 tracks);

    /**
     * Passes the reason together with both positions, the old one before the new one.
     */
    void onPositionDiscontinuity(int reason, bp1 oldPosition, bp1 newPosition);

    void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason);

    void onMediaMetadataChanged(fe1 mediaMetadata);

    void onPlayerError(gj0 error);

    void onPlayerErrorChanged(gj0 playerError);

    void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled);
}
