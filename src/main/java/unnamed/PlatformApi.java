/*
 * Static one-line wrappers over single Android and java.nio calls, each passing its arguments
 * straight through. None of them keeps any state. requestAudioFocus and abandonAudioFocus discard
 * the AudioManager result, so callers cannot tell whether focus was granted or released.
 */
package unnamed;

import android.app.NotificationChannel;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.StrictMode;
import android.webkit.WebSettings;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileAttribute;

public abstract class PlatformApi {
    public static AudioFocusRequest.Builder createAudioFocusRequestBuilder(int focusGain) {
        return new AudioFocusRequest.Builder(focusGain);
    }

    public static void requestAudioFocus(AudioManager am, AudioFocusRequest request) {
        am.requestAudioFocus(request);
    }

    public static void abandonAudioFocus(AudioManager am, AudioFocusRequest request) {
        am.abandonAudioFocusRequest(request);
    }

    public static void setColorMode(Configuration configuration, int mode) {
        configuration.colorMode = mode;
    }

    /**
     * Also creates any missing parent directories. An existing directory is not an error, but an
     * existing regular file at sceneDir raises an IOException.
     */
    public static void createDirectories(Path sceneDir, FileAttribute<?>[] attrs) throws IOException {
        Files.createDirectories(sceneDir, attrs);
    }

    public static void detectUnbufferedIo(StrictMode.ThreadPolicy.Builder builder) {
        builder.detectUnbufferedIo();
    }

    public static void setChannelDescription(NotificationChannel channel) {
        // The description text is fixed and cannot be set by the caller.
        channel.setDescription("Background playback service for floating overlay player");
    }

    public static void disableSafeBrowsing(WebSettings settings) {
        settings.setSafeBrowsingEnabled(false);
    }

    public static void clipOutRect(Canvas canvas, RectF rect) {
        // Removes rect from the canvas's current clip, so later drawing skips that area until the
        // clip is restored.
        canvas.clipOutRect(rect);
    }

    public static void noOp() {
    }
}
