/*
 * Holds one snapshot of player state. Every with... method returns a new instance that copies all
 * twenty fields and replaces only the ones passed in, so a snapshot is swapped as a whole rather
 * than edited. The four position fields are the exception: they are volatile and not final, so
 * they are the only values that can change after construction. getCurrentPositionUs reads them,
 * and while playing it extrapolates the position from the time since the last update, scaled by
 * playback speed. createInitial builds the starting snapshot, and only withNewPosition and
 * withPositionUpdated restamp positionUpdateTimeMs.
 */
package unnamed;

import android.os.SystemClock;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Timeline;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;
import androidx.media3.exoplayer.source.TrackGroupArray;
import androidx.media3.exoplayer.trackselection.TrackSelectorResult;

import com.google.common.collect.ImmutableList;

import java.util.List;

public final class PlaybackInfo {
   /**
    * Created once when the class loads, around a fresh Object. createInitial uses it as both
    * periodId and loadingMediaPeriodId.
    */
   public static final MediaPeriodId placeholderPeriodId = new MediaPeriodId(new Object());
   public final Timeline timeline;
   public final MediaPeriodId periodId;
   public final long requestedContentPositionUs;
   public final long discontinuityStartPositionUs;
   public final int playbackState;
   public final PlaybackException playbackError;
   public final boolean isLoading;
   public final TrackGroupArray trackGroups;
   public final TrackSelectorResult trackSelectorResult;
   public final List staticMetadata;
   public final MediaPeriodId loadingMediaPeriodId;
   public final boolean playWhenReady;
   public final int playWhenReadyChangeReason;
   public final int playbackSuppressionReason;
   public final PlaybackParameters playbackParameters;
   /**
    * Volatile, so a write from one thread is seen by readers on another. positionUs and
    * positionUpdateTimeMs must be read as a matching pair, which getCurrentPositionUs does by
    * re-reading them.
    */
   public volatile long bufferedPositionUs;
   public volatile long totalBufferedDurationUs;
   public volatile long positionUs;
   public volatile long positionUpdateTimeMs;
   public final boolean isSleeping;

   /**
    * Stores every argument as given, with no checks. The staticMetadata list is the caller's own
    * list, not a copy.
    */
   public PlaybackInfo(final Timeline timeline, final MediaPeriodId periodId, final long requestedContentPositionUs, final long discontinuityStartPositionUs, final int playbackState, final PlaybackException playbackError, final boolean isLoading, final TrackGroupArray trackGroups, final TrackSelectorResult trackSelectorResult, final List staticMetadata, final MediaPeriodId loadingMediaPeriodId, final boolean playWhenReady, final int playWhenReadyChangeReason, final int playbackSuppressionReason, final PlaybackParameters playbackParameters, final long bufferedPositionUs, final long totalBufferedDurationUs, final long positionUs, final long positionUpdateTimeMs, final boolean isSleeping) {
      super();
      this.timeline = timeline;
      this.periodId = periodId;
      this.requestedContentPositionUs = requestedContentPositionUs;
      this.discontinuityStartPositionUs = discontinuityStartPositionUs;
      this.playbackState = playbackState;
      this.playbackError = playbackError;
      this.isLoading = isLoading;
      this.trackGroups = trackGroups;
      this.trackSelectorResult = trackSelectorResult;
      this.staticMetadata = staticMetadata;
      this.loadingMediaPeriodId = loadingMediaPeriodId;
      this.playWhenReady = playWhenReady;
      this.playWhenReadyChangeReason = playWhenReadyChangeReason;
      this.playbackSuppressionReason = playbackSuppressionReason;
      this.playbackParameters = playbackParameters;
      this.bufferedPositionUs = bufferedPositionUs;
      this.totalBufferedDurationUs = totalBufferedDurationUs;
      this.positionUs = positionUs;
      this.positionUpdateTimeMs = positionUpdateTimeMs;
      this.isSleeping = isSleeping;
   }

   /**
    * Keeps positionUpdateTimeMs unchanged, like every copy except withNewPosition and
    * withPositionUpdated.
    */
   public final PlaybackInfo withIsLoading(final boolean isLoading) {
      return new PlaybackInfo(this.timeline, this.periodId, this.requestedContentPositionUs, this.discontinuityStartPositionUs, this.playbackState, this.playbackError, isLoading, this.trackGroups, this.trackSelectorResult, this.staticMetadata, this.loadingMediaPeriodId, this.playWhenReady, this.playWhenReadyChangeReason, this.playbackSuppressionReason, this.playbackParameters, this.bufferedPositionUs, this.totalBufferedDurationUs, this.positionUs, this.positionUpdateTimeMs, this.isSleeping);
   }

   public final PlaybackInfo withLoadingMediaPeriodId(final MediaPeriodId loadingMediaPeriodId) {
      return new PlaybackInfo(this.timeline, this.periodId, this.requestedContentPositionUs, this.discontinuityStartPositionUs, this.playbackState, this.playbackError, this.isLoading, this.trackGroups, this.trackSelectorResult, this.staticMetadata, loadingMediaPeriodId, this.playWhenReady, this.playWhenReadyChangeReason, this.playbackSuppressionReason, this.playbackParameters, this.bufferedPositionUs, this.totalBufferedDurationUs, this.positionUs, this.positionUpdateTimeMs, this.isSleeping);
   }

   /**
    * Replaces the period, the positions, the tracks and the metadata together. bufferedPositionUs
    * is kept from this snapshot. The new positionUs is stamped with the current elapsedRealtime,
    * so extrapolation in getCurrentPositionUs starts from the new position.
    */
   public final PlaybackInfo withNewPosition(final MediaPeriodId periodId, final long positionUs, final long requestedContentPositionUs, final long discontinuityStartPositionUs, final long totalBufferedDurationUs, final TrackGroupArray trackGroups, final TrackSelectorResult trackSelectorResult, final List staticMetadata) {
      return new PlaybackInfo(this.timeline, periodId, requestedContentPositionUs, discontinuityStartPositionUs, this.playbackState, this.playbackError, this.isLoading, trackGroups, trackSelectorResult, staticMetadata, this.loadingMediaPeriodId, this.playWhenReady, this.playWhenReadyChangeReason, this.playbackSuppressionReason, this.playbackParameters, this.bufferedPositionUs, totalBufferedDurationUs, positionUs, SystemClock.elapsedRealtime(), this.isSleeping);
   }

   /**
    * The two reason ints come before the boolean, which is the reverse of the field order, so
    * check the argument order when calling.
    */
   public final PlaybackInfo withPlayWhenReady(final int playWhenReadyChangeReason, final int playbackSuppressionReason, final boolean playWhenReady) {
      return new PlaybackInfo(this.timeline, this.periodId, this.requestedContentPositionUs, this.discontinuityStartPositionUs, this.playbackState, this.playbackError, this.isLoading, this.trackGroups, this.trackSelectorResult, this.staticMetadata, this.loadingMediaPeriodId, playWhenReady, playWhenReadyChangeReason, playbackSuppressionReason, this.playbackParameters, this.bufferedPositionUs, this.totalBufferedDurationUs, this.positionUs, this.positionUpdateTimeMs, this.isSleeping);
   }

   public final PlaybackInfo withPlaybackError(final PlaybackException playbackError) {
      return new PlaybackInfo(this.timeline, this.periodId, this.requestedContentPositionUs, this.discontinuityStartPositionUs, this.playbackState, playbackError, this.isLoading, this.trackGroups, this.trackSelectorResult, this.staticMetadata, this.loadingMediaPeriodId, this.playWhenReady, this.playWhenReadyChangeReason, this.playbackSuppressionReason, this.playbackParameters, this.bufferedPositionUs, this.totalBufferedDurationUs, this.positionUs, this.positionUpdateTimeMs, this.isSleeping);
   }

   public final PlaybackInfo withPlaybackParameters(final PlaybackParameters playbackParameters) {
      return new PlaybackInfo(this.timeline, this.periodId, this.requestedContentPositionUs, this.discontinuityStartPositionUs, this.playbackState, this.playbackError, this.isLoading, this.trackGroups, this.trackSelectorResult, this.staticMetadata, this.loadingMediaPeriodId, this.playWhenReady, this.playWhenReadyChangeReason, this.playbackSuppressionReason, playbackParameters, this.bufferedPositionUs, this.totalBufferedDurationUs, this.positionUs, this.positionUpdateTimeMs, this.isSleeping);
   }

   /**
    * isPlaying depends on playbackState. The copy may therefore start or stop extrapolating from
    * the old positionUs and positionUpdateTimeMs without restamping them.
    */
   public final PlaybackInfo withPlaybackState(final int playbackState) {
      return new PlaybackInfo(this.timeline, this.periodId, this.requestedContentPositionUs, this.discontinuityStartPositionUs, playbackState, this.playbackError, this.isLoading, this.trackGroups, this.trackSelectorResult, this.staticMetadata, this.loadingMediaPeriodId, this.playWhenReady, this.playWhenReadyChangeReason, this.playbackSuppressionReason, this.playbackParameters, this.bufferedPositionUs, this.totalBufferedDurationUs, this.positionUs, this.positionUpdateTimeMs, this.isSleeping);
   }

   public final PlaybackInfo withSleeping(final boolean isSleeping) {
      return new PlaybackInfo(this.timeline, this.periodId, this.requestedContentPositionUs, this.discontinuityStartPositionUs, this.playbackState, this.playbackError, this.isLoading, this.trackGroups, this.trackSelectorResult, this.staticMetadata, this.loadingMediaPeriodId, this.playWhenReady, this.playWhenReadyChangeReason, this.playbackSuppressionReason, this.playbackParameters, this.bufferedPositionUs, this.totalBufferedDurationUs, this.positionUs, this.positionUpdateTimeMs, isSleeping);
   }

   public final PlaybackInfo withTimeline(final Timeline timeline) {
      return new PlaybackInfo(timeline, this.periodId, this.requestedContentPositionUs, this.discontinuityStartPositionUs, this.playbackState, this.playbackError, this.isLoading, this.trackGroups, this.trackSelectorResult, this.staticMetadata, this.loadingMediaPeriodId, this.playWhenReady, this.playWhenReadyChangeReason, this.playbackSuppressionReason, this.playbackParameters, this.bufferedPositionUs, this.totalBufferedDurationUs, this.positionUs, this.positionUpdateTimeMs, this.isSleeping);
   }

   /**
    * Builds the starting snapshot with state 1, no error, not loading, playWhenReady false, change
    * reason 1, suppression reason 0, default parameters and all positions 0. The state is not 3,
    * so isPlaying is false and getCurrentPositionUs returns 0. Only the track selector result
    * comes from the caller.
    */
   public static PlaybackInfo createInitial(final TrackSelectorResult emptyTrackSelectorResult) {
      Timeline emptyTimeline = Timeline.EMPTY;
      TrackGroupArray emptyTrackGroupArray = TrackGroupArray.EMPTY;
      ImmutableList empty = ImmutableList.of();
      PlaybackParameters defaultPlaybackParameters = PlaybackParameters.DEFAULT;
      // The requested content position is -9223372036854775807, one above Long.MIN_VALUE, while
      // the discontinuity start is 0.
      return new PlaybackInfo(emptyTimeline, placeholderPeriodId, -9223372036854775807L, 0L, 1, (PlaybackException) null, false, emptyTrackGroupArray, emptyTrackSelectorResult, empty, placeholderPeriodId, false, 1, 0, defaultPlaybackParameters, 0L, 0L, 0L, 0L, false);
   }

   /**
    * Folds the extrapolated position into positionUs and restamps the time, so later reads
    * extrapolate from now. For example, positionUs 5_000_000, updated 2000 ms ago at speed 1.5,
    * gives 5000 + 3000 = 8000 ms, stored as 8_000_000. When not playing, positionUs stays as it is
    * and only the time is restamped.
    */
   public final PlaybackInfo withPositionUpdated() {
      return new PlaybackInfo(this.timeline, this.periodId, this.requestedContentPositionUs, this.discontinuityStartPositionUs, this.playbackState, this.playbackError, this.isLoading, this.trackGroups, this.trackSelectorResult, this.staticMetadata, this.loadingMediaPeriodId, this.playWhenReady, this.playWhenReadyChangeReason, this.playbackSuppressionReason, this.playbackParameters, this.bufferedPositionUs, this.totalBufferedDurationUs, this.getCurrentPositionUs(), SystemClock.elapsedRealtime(), this.isSleeping);
   }

   /**
    * Returns the stored position unless isPlaying is true. If it is, it adds the wall-clock time
    * since positionUpdateTimeMs, multiplied by the playback speed.
    */
   public final long getCurrentPositionUs() {
      if (!this.isPlaying()) {
         return this.positionUs;
      } else {
         long positionUs;
         long positionUpdateTimeMs;
         // Re-read until both volatile fields belong to the same update.
         do {
            // The time is read before the position, and the loop repeats if the time changed in
            // between.
            positionUpdateTimeMs = this.positionUpdateTimeMs;
            positionUs = this.positionUs;
         } while (positionUpdateTimeMs != this.positionUpdateTimeMs);

         // Elapsed milliseconds since this snapshot's position was recorded.
         long elapsedTime = SystemClock.elapsedRealtime() - positionUpdateTimeMs;
         final PlaybackInfo playbackInfo = this;
         // The sum is done in milliseconds, and the float product is truncated by the long cast.
         // For example, 10_000_000 µs (10_000 ms) read 500 ms later at speed 2.0 gives 10_000 +
         // 1000 = 11_000 ms, returned as microseconds.
         return Util.msToUs(Util.usToMs(positionUs) + (long) ((float) elapsedTime * playbackInfo.playbackParameters.speed));
      }
   }

   /**
    * All three must hold: state equals 3, playWhenReady is true and suppression reason is 0.
    * Pausing or any suppression freezes getCurrentPositionUs.
    */
   public final boolean isPlaying() {
      final PlaybackInfo playbackInfo = this;
      return playbackInfo.playbackState == 3 && playbackInfo.playWhenReady && playbackInfo.playbackSuppressionReason == 0;
   }
}
