/*
 * Gathers playback statistics for the platform PlaybackSession and hands each finished record to a
 * background executor. updateTimeline fills the per-playback PlaybackMetrics.Builder with stream
 * type, duration and playback type. reportTrackChange builds and posts a TrackChangeEvent for each
 * format switch. finishMetrics flushes the builder together with the counters and the per-session
 * dropped-frame and bandwidth maps, then resets them. metricsBuilder, activePlaybackId and
 * metricsActive are the state these methods share, and a builder is posted only after something
 * has set metricsActive.
 */
package unnamed;

import android.content.Context;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackSession;
import android.media.metrics.TrackChangeEvent;
import android.os.SystemClock;
import android.util.Pair;

import java.util.HashMap;
import java.util.concurrent.Executor;

public final class PlaybackMetricsTracker {
  public final Context appContext;
  /**
   * Keyed by session id with Long values; finishMetrics reads the active session's entry and
   * onSessionReleased removes it.
   */
  public final HashMap bandwidthByPlayback;
  public String activePlaybackId;
  public int audioBitrateCode;
  public boolean hasPendingEvent;
  public int droppedFrameCount;
  public final Executor executor;
  public Format lastAudioFormat;
  public Format lastTextFormat;
  public Format lastVideoFormat;
  public PlaybackMetrics.Builder metricsBuilder;
  public boolean metricsActive;
  public final HashMap droppedFramesByPlayback;
  public PlaybackException currentPlayerRef;
  public final long startTimeMillis;
  public int playerStateCode;
  public int sessionIndex;
  public final PlaybackSession playbackSession;
  public SessionState audioFormat;
  public SessionState textFormat;
  public SessionState videoFormat;
  public int errorCount;
  public final SessionManager sessionListener;
  public boolean isInterrupted;
  public int videoBitrateCode;
  public int videoQualityCode;
  public final Window2 windowTracker;
  public final Period periodTracker;

  public PlaybackMetricsTracker(Context context, PlaybackSession playbackSession) {
    this.appContext = context.getApplicationContext();
    this.playbackSession = playbackSession;
    this.executor = ActivityUtils.newExecutor();
    this.windowTracker = new Window2();
    this.periodTracker = new Period();
    this.bandwidthByPlayback = new HashMap();
    this.droppedFramesByPlayback = new HashMap();
    this.startTimeMillis = SystemClock.elapsedRealtime();
    this.droppedFrameCount = 0;
    this.sessionIndex = 0;
    this.sessionListener = new SessionManager();
    sessionListener.owner = this;
  }

  public final boolean isCurrentSession(SessionState session) {
    if (session != null) {
      String sessionId = (String) session.sessionId;
      String currentSessionId;
      SessionManager listener = this.sessionListener;
      // The current id is read under the manager's monitor, so it agrees with writes made under
      // that same lock; a null session is never current.
      synchronized (listener) {
        currentSessionId = listener.currentSessionId;
      }
      return sessionId.equals(currentSessionId);
    }
    return false;
  }

  public final void finishMetrics() {
    PlaybackMetrics.Builder builder = this.metricsBuilder;
    // A record is posted only if a builder exists and was marked active; missing map entries are
    // reported as 0.
    if (builder != null && metricsActive) {
      TrackChangeApi.setErrorCount(builder, errorCount);
      TrackChangeApi.setVideoBitrateCode(metricsBuilder, videoBitrateCode);
      TrackChangeApi.setAudioBitrateCode(metricsBuilder, audioBitrateCode);
      Long droppedFrames = (Long) droppedFramesByPlayback.get(activePlaybackId);
      TrackChangeApi.setDroppedFrames(
          metricsBuilder,
          droppedFrames == null ? 0L : droppedFrames.longValue());
      Long bandwidth = (Long) bandwidthByPlayback.get(activePlaybackId);
      TrackChangeApi.setBandwidth(
          metricsBuilder,
          bandwidth == null ? 0L : bandwidth.longValue());
      // Stream source is 1 only when a positive bandwidth was recorded; an absent or zero entry
      // gives 0.
      MetricsApi.setStreamSource(
          metricsBuilder,
          bandwidth != null && bandwidth.longValue() > 0L ? 1 : 0);
      PlaybackMetrics event = metricsBuilder.build();
      executor.execute(new MetricsReportTask(this, 4, event));
    }
    // The reset runs even when nothing was posted, so calling this without a builder just clears
    // the per-playback state.
    metricsBuilder = null;
    activePlaybackId = null;
    errorCount = 0;
    videoBitrateCode = 0;
    audioBitrateCode = 0;
    lastVideoFormat = null;
    lastAudioFormat = null;
    lastTextFormat = null;
    metricsActive = false;
  }

  public final void updateTimeline(Timeline timeline, MediaPeriodId periodId) {
    PlaybackMetrics.Builder builder = this.metricsBuilder;
    if (periodId != null) {
      int periodIndex = timeline.b(periodId.a);
      // A null period id or an index of -1 leaves the builder and metricsActive untouched.
      if (periodIndex != -1) {
        Period period = this.periodTracker;
        int streamType = 0;
        timeline.f(periodIndex, period, false);
        int windowIndex = period.c;
        Window2 window = this.windowTracker;
        timeline.n(windowIndex, window);
        MediaItemInfo itemInfo = window.mediaItem.itemInfo;
        int playbackType = 2;
        // Content type 0 maps to stream type 3, 1 to 5, 2 to 4 and any other value to 1; without
        // item info the stream type stays 0.
        if (itemInfo != null) {
          int contentType = Util.K(itemInfo.uri, itemInfo.mimeType);
          if (contentType != 0) {
            if (contentType != 1) {
              if (contentType != 2) {
                streamType = 1;
              } else {
                streamType = 4;
              }
            } else {
              streamType = 5;
            }
          } else {
            streamType = 3;
          }
        }

        MetricsApi.setStreamType(builder, streamType);
        // Duration is reported only for a window that is neither placeholder, dynamic nor live,
        // and never when durationUs equals the long constant.
        if (window.durationUs != -9223372036854775807L && !window.isPlaceholder && !window.isDynamic && !window.isLive()) {
          MetricsApi.setMediaDurationMillis(builder, Util.g0(window.durationUs));
        }

        // Live windows report playback type 2, all others 1.
        MetricsApi.setPlaybackType(builder, !window.isLive() ? 1 : playbackType);
        this.metricsActive = true;
      }
    }
  }

  public final void onSessionReleased(EventTime eventTime, String sessionId) {
    MediaPeriodId periodId = eventTime.d;
    // Flushes only when the released session is the active playback and the event's period id is
    // absent or its c() returns false.
    if ((periodId == null || !periodId.c()) && sessionId.equals(activePlaybackId)) {
      finishMetrics();
    }

    // Map entries are removed in every case, so counters for this id are not left behind.
    droppedFramesByPlayback.remove(sessionId);
    bandwidthByPlayback.remove(sessionId);
  }

  public final void reportTrackChange(int trackType, long timestampMillis, Format format, int trackState) {
    // The time is offset by startTimeMillis, taken from elapsedRealtime at construction, so
    // timestampMillis must come from the same clock to be meaningful.
    TrackChangeEvent.Builder eventBuilder = MetricsApi.newTrackChangeBuilder(trackType)
        .setTimeSinceCreatedMillis(timestampMillis - this.startTimeMillis);

    if (format != null) {
      TrackChangeApi.setTrackOn(eventBuilder);
      int stateId;

      // Track state 1 becomes reason 2, 2 becomes 3, 3 becomes 4, and any other value becomes 1.
      if (trackState != 1) {
        stateId = 3;
        if (trackState != 2) {
          stateId = trackState != 3 ? 1 : 4;
        }
      } else {
        stateId = 2;
      }

      TrackChangeApi.setTrackChangeReason(eventBuilder, stateId);

      String container = format.o;
      if (container != null) {
        TrackChangeApi.setContainerMimeType(eventBuilder, container);
      }

      String sampleMimeType = format.p;
      if (sampleMimeType != null) {
        TrackChangeApi.setSampleMimeType(eventBuilder, sampleMimeType);
      }

      String codecs = format.l;
      if (codecs != null) {
        TrackChangeApi.setCodecName(eventBuilder, codecs);
      }

      // Each optional field is set only when present; a value of -1, or null for strings, is
      // skipped.
      int bitrate = format.k;
      if (bitrate != -1) {
        TrackChangeApi.setBitrate(eventBuilder, bitrate);
      }

      int width = format.w;
      if (width != -1) {
        TrackChangeApi.setWidth(eventBuilder, width);
      }

      int height = format.x;
      if (height != -1) {
        TrackChangeApi.setHeight(eventBuilder, height);
      }

      int channelCount = format.J;
      if (channelCount != -1) {
        TrackChangeApi.setChannelCount(eventBuilder, channelCount);
      }

      int sampleRate = format.L;
      if (sampleRate != -1) {
        MetricsApi.setSampleRate(eventBuilder, sampleRate);
      }

      String language = format.d;
      if (language != null) {
        // Split "language-region" at the first dash.
        String[] parts = language.split("-", -1);
        // For example "en-US" gives language "en" and region "US", "en" gives no region, and
        // "zh-Hant-TW" keeps only "zh" and "Hant"; with limit -1, "en-" yields an empty region
        // that is still set.
        String languagePart = parts[0];
        String regionPart = null;
        if (parts.length >= 2) {
          regionPart = parts[1];
        }
        Pair localeInfo = Pair.create(languagePart, regionPart);
        MetricsApi.setLanguage(eventBuilder, (String) localeInfo.first);
        Object suffix = localeInfo.second;
        if (suffix != null) {
          MetricsApi.setLanguageRegion(eventBuilder, (String) suffix);
        }
      }

      float frameRate = format.B;
      if (frameRate != -1.0F) {
        MetricsApi.setFrameRate(eventBuilder, frameRate);
      }
    } else {
      MetricsApi.setTrackOff(eventBuilder);
    }

    // Set even for a track-off event, so a later finishMetrics posts the builder if one exists.
    this.metricsActive = true;
    TrackChangeEvent trackEvent = eventBuilder.build();
    // Track events go out at once with task code 1, unlike the playback record, which waits for
    // finishMetrics and uses code 4.
    executor.execute(new MetricsReportTask(this, 1, trackEvent));
  }
}
