/*
 * Static wrappers over Android platform calls: they build notification channels and the
 * picture-in-picture and audio focus builders, format dates, start a foreground service and
 * register a receiver. Most of these platform APIs need API level 26, so callers must check the
 * version first.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PictureInPictureParams;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioFocusRequest;

import com.mbridge.msdk.out.LoadingActivity;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

public abstract class PlatformHelpers {
	public static void prepare() {
	}

	public static NotificationChannel createFloatingPlayerChannel() {
		// Importance 2 is the platform's low importance, so this channel posts without sound.
		return new NotificationChannel("floating_player_channel", "Floating Player", 2);
	}

	public static NotificationChannel createChannel(int importance, String id, String name) {
		return new NotificationChannel(id, name, importance);
	}

	public static NotificationChannel getGmsAvailabilityChannel(NotificationManager manager) {
		// Uses the same fixed id that createGmsAvailabilityChannel creates, and gives null if that
		// channel was never created.
		return manager.getNotificationChannel("com.google.android.gms.availability");
	}

	public static NotificationChannel createGmsAvailabilityChannel(String name) {
		// Importance 4 is the platform's high importance.
		return new NotificationChannel("com.google.android.gms.availability", name, 4);
	}

	public static PictureInPictureParams.Builder newPictureInPictureParamsBuilder() {
		return new PictureInPictureParams.Builder();
	}

	public static AudioFocusRequest.Builder newAudioFocusRequestBuilder() {
		// Focus gain type 1 asks for full audio focus with no set end.
		return new AudioFocusRequest.Builder(1);
	}

	public static String formatIsoDate(LocalDateTime time) {
		return time.format(DateTimeFormatter.ISO_LOCAL_DATE);
	}

	public static OffsetDateTime toUtcDateTime(Instant instant) {
		// Fixes the instant at offset zero, so its date and time fields read as UTC.
		return instant.atOffset(ZoneOffset.UTC);
	}

	public static void release() {
	}

	public static void startForegroundService(Context context, Intent intent) {
		context.startForegroundService(intent);
	}

	public static void registerReceiverCompat(LoadingActivity loadingActivity, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
		// Flag 4 registers the receiver as not exported, so other apps cannot send broadcasts to
		// it.
		loadingActivity.registerReceiver(broadcastReceiver, intentFilter, 4);
	}
}
