/*
 * Player-side helpers for PlayerActivity.startPlayback: createDataSource builds the media3 data
 * source factory for a StreamSource (its user agent and request headers go on every HTTP request,
 * redirects across http/https are followed; file and content URIs go through DefaultDataSource),
 * and toMediaItem builds the media item for the source URL, with a DRM configuration when the
 * source has an http licence URL (PlayReady for drmType 2, otherwise Widevine).
 * updateThreadContext/resetThreadContext serve the coroutine role of MiscHelpers.invokeInContext:
 * no thread-context elements are kept here, so nothing is switched or restored.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;

import java.util.HashMap;
import java.util.Map;

public final class Encoder2 {
    public static DataSource.Factory createDataSource(Context context, StreamSource source) {
        DefaultHttpDataSource.Factory http = new DefaultHttpDataSource.Factory()
                .setAllowCrossProtocolRedirects(true)
                .setDefaultRequestProperties((Map<String, String>) new HashMap<String, String>(source.headers));
        if (!TextUtils.isEmpty(source.userAgent)) http.setUserAgent(source.userAgent);
        return new DefaultDataSource.Factory(context, http);
    }

    public static MediaItem toMediaItem(StreamSource source) {
        MediaItem.Builder builder = new MediaItem.Builder().setUri(source.url);
        if (StreamSource.isHttpUrl(source.licenseUrl)) {
            builder.setDrmConfiguration(new MediaItem.DrmConfiguration.Builder(
                    source.drmType == 2 ? C.PLAYREADY_UUID : C.WIDEVINE_UUID)
                    .setLicenseUri(source.licenseUrl.trim())
                    .setLicenseRequestHeaders((Map<String, String>) new HashMap<String, String>(source.headers))
                    .build());
        }
        return builder.build();
    }

    public static Object updateThreadContext(Object context, Object countOrElement) {
        return null;
    }

    public static void resetThreadContext(Object context, Object oldState) {
    }
}
