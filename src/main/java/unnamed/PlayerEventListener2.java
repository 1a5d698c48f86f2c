/*
 * Forwards player events to one of two targets chosen by kind: a PlaybackController or a
 * PlayerControls. Only two callbacks act. A playback-state change with value 4 calls
 * onPlaybackEnded on a kind-0 target. An available-commands change on any other kind refreshes the
 * three refreshers of the PlayerControls, then notifies its state notifier. Every other callback
 * and every private apply/record helper has an empty body, so those events have no effect for
 * either kind. The target is cast when used, so it must match kind, or the first acting callback
 * throws ClassCastException.
 */
package unnamed;

import java.util.List;

public final class PlayerEventListener2 implements PlayerListener {
    // 0: target is a PlaybackController; otherwise target is a PlayerControls
    public final int kind;
    /**
     * Stored untyped, and the constructor does not check it against kind, so a mismatch only
     * surfaces through a cast inside a callback.
     */
    public final Object target;

    /**
     * The pairing of kind and target is fixed here; both fields are final.
     */
    public PlayerEventListener2(int i, Object o) {
        kind = i;
        target = o;
    }

    /**
     * Each apply/record helper takes the same parameters as one listener callback and has an empty
     * body.
     */
    private final void applyLoading(boolean z) {
    }

    private final void recordLoading(boolean z) {
    }

    private final void applyPlaying(boolean z) {
    }

    private final void recordPlaying(boolean z) {
    }

    private final void applyMediaItemTransition(MediaItem mediaItem, int i) {
    }

    private final void recordMediaItemTransition(MediaItem mediaItem, int i) {
    }

    private final void applyPlaybackParameters(PlaybackParameters playbackParameters) {
    }

    private final void recordPlaybackParameters(PlaybackParameters playbackParameters) {
    }

    private final void applyTrackSelectionParameters(TrackSelectionParameters trackSelectionParameters) {
    }

    private final void recordTrackSelectionParameters(TrackSelectionParameters trackSelectionParameters) {
    }

    private final void applyPlayWhenReady(int i, boolean z) {
    }

    private final void recordPlayWhenReady(int i, boolean z) {
    }

    private final void applyTracks(Tracks tracks) {
    }

    private final void recordTracks(Tracks tracks) {
    }

    private final void applyPlaybackSuppression(int i) {
    }

    private final void applyDeviceVolume(int i) {
    }

    private final void applyAudioSession(int i) {
    }

    private final void applyPlayerError(PlaybackException playbackException) {
    }

    private final void recordPlayerError(PlaybackException playbackException) {
    }

    private final void applyPlayerErrorChange(PlaybackException playbackException) {
    }

    private final void recordPlayerErrorChange(PlaybackException playbackException) {
    }

    private final void applyPlayerState(int i, boolean z) {
    }

    private final void recordPlayerState(int i, boolean z) {
    }

    private final void applyPlaybackState(int i) {
    }

    private final void applyPositionDiscontinuity(int i, PositionInfo positionInfo, PositionInfo positionInfo2) {
    }

    private final void recordPlaybackState(int i) {
    }

    private final void recordPositionDiscontinuity(int i, PositionInfo positionInfo, PositionInfo positionInfo2) {
    }

    private final void applyMediaMetadata(MediaMetadata2 mediaMetadata2) {
    }

    private final void applyRenderedFirstFrame() {
    }

    private final void recordRenderedFirstFrame() {
    }

    private final void recordMediaMetadata(MediaMetadata2 mediaMetadata2) {
    }

    private final void applyRepeatMode(int i) {
    }

    private final void recordRepeatMode(int i) {
    }

    private final void applySkipSilence(boolean z) {
    }

    private final void recordSkipSilence(boolean z) {
    }

    private final void applyDeviceInfo(DeviceInfo deviceInfo) {
    }

    private final void applyShuffle(boolean z) {
    }

    private final void recordShuffle(boolean z) {
    }

    private final void applySurfaceSize(int i, int i2) {
    }

    private final void applyCues(List list) {
    }

    private final void recordSurfaceSize(int i, int i2) {
    }

    private final void recordDeviceInfo(DeviceInfo deviceInfo) {
    }

    private final void recordPlaybackSuppression(int i) {
    }

    private final void recordCues(List list) {
    }

    private final void recordDeviceVolume(int i) {
    }

    private final void applyMetadata(Metadata metadata) {
    }

    private final void applyAvailableCommands(Commands commands) {
    }

    private final void recordMetadata(Metadata metadata) {
    }

    private final void applyCueGroup(CueGroup cueGroup) {
    }

    private final void recordCueGroup(CueGroup cueGroup) {
    }

    private final void applyVideoSize(VideoSize videoSize) {
    }

    private final void recordVideoSize(VideoSize videoSize) {
    }

    private final void applyVolume(float f) {
    }

    private final void recordVolume(float f) {
    }

    /**
     * Empty, like every callback without a switch, so track, metadata, cue, volume and error
     * events reach neither target.
     */
    @Override
    public final void onTracksChanged(Tracks tracks) {
    }

    @Override
    public final void onMediaMetadataChanged(MediaMetadata2 mediaMetadata2) {
    }

    @Override
    public final void onTrackSelectionParametersChanged(TrackSelectionParameters trackSelectionParameters) {
    }

    @Override
    public final void onMediaItemTransition(MediaItem mediaItem, int i) {
    }

    @Override
    public final void onSurfaceSizeChanged(int i, int i2) {
    }

    @Override
    public final void onIsLoadingChanged(boolean z) {
    }

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(int i) {
    }

    @Override
    public final void onAvailableCommandsChanged(Commands commands) {
        // Kind 0 ignores command changes; a PlaybackController receives only the playback-ended
        // call.
        switch (kind) {
            case 0:
                break;
            default:
                {
                    // The Commands argument is not passed on. All three refreshers are re-run,
                    // each cast to its concrete type, before notifyChanged, so the notifier fires
                    // only after every control has been refreshed.
                    PlayerControls controls = (PlayerControls) this.target;
                    ((PrimaryControlRefresher) controls.primaryRefresher).refresh();
                    ((SecondaryControlRefresher) controls.secondaryRefresher).refresh();
                    ((TertiaryControlRefresher) controls.tertiaryRefresher).refresh();
                    ((ControlsStateNotifier) controls.stateNotifier).notifyChanged();
                    break;
                }
        }
    }

    @Override
    public final void onMetadata(Metadata metadata) {
    }

    @Override
    public final void onIsPlayingChanged(boolean z) {
    }

    @Override
    public final void onPlayWhenReadyChanged(int i, boolean z) {
    }

    @Override
    public final void onVolumeChanged(float f) {
    }

    @Override
    public final void onDeviceVolumeChanged(int i) {
    }

    @Override
    public final void onPlaybackStateChanged(int i) {
        switch (kind) {
            case 0:
                // For kind 0, state 4 calls onPlaybackEnded and any other state, such as 3, does
                // nothing. For any other kind, every state is ignored.
                if (i == 4) {
                    ((PlaybackController) target).onPlaybackEnded();
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onCues(List list) {
    }

    /**
     * This callback also carries a state int, but it is empty, so end-of-playback handling happens
     * only in onPlaybackStateChanged.
     */
    @Override
    public final void onPlayerStateChanged(boolean z, int i) {
    }

    @Override
    public final void onRenderedFirstFrame() {
    }

    @Override
    public final void onRepeatModeChanged(int i) {
    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean z) {
    }

    @Override
    public final void onDeviceInfoChanged(DeviceInfo deviceInfo) {
    }

    @Override
    public final void onCueGroupChanged(CueGroup cueGroup) {
    }

    @Override
    public final void onPositionDiscontinuity(int i, PositionInfo positionInfo, PositionInfo positionInfo2) {
    }

    @Override
    public final void onAudioSessionIdChanged(int i) {
    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    /**
     * Failures are not forwarded; a PlaybackController hears about the end state only, never about
     * an error.
     */
    @Override
    public final void onPlayerError(PlaybackException playbackException) {
    }

    @Override
    public final void onPlayerErrorChanged(PlaybackException playbackException) {
    }

    @Override
    public final void onSkipSilenceEnabledChanged(boolean z) {
    }
}
