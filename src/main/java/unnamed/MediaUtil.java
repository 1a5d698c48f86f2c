/*
 * media3 Util values used by SourceConfig's DRM and offload roles: the device description, the
 * API level an audio encoding needs, and the channel mask for a channel count.
 */
package unnamed;

import android.os.Build;

import androidx.media3.common.util.Util;

public final class MediaUtil {
    public static final String deviceInfo = Build.DEVICE + ", " + Build.MODEL + ", " + Build.MANUFACTURER + ", " + Build.VERSION.SDK_INT;

    public static int sdkForEncoding(int encoding) {
        return Util.getApiLevelThatAudioFormatIntroducedAudioEncoding(encoding);
    }

    public static int channelMaskFor(int channelCount) {
        return Util.getAudioTrackChannelConfig(channelCount);
    }

    /** Unused placeholder value read by MiscHelpers.buildRtpDataSpec. */
    public static final String DEFAULT_VALUE = "";
}
