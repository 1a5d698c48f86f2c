/*
 * DRM session state read by SourceConfig's provisioning role (media3 DefaultDrmSession): its
 * media DRM, the provision request being sent and the handler that sends requests. onError
 * records the error and its state.
 */
package unnamed;

import android.os.Handler;

import androidx.media3.exoplayer.drm.ExoMediaDrm;

public class DrmSession {
    public ExoMediaDrm mediaDrm;
    public ExoMediaDrm.ProvisionRequest currentProvisionRequest;
    public Handler requestHandler;
    public Exception lastError;
    public int state = 2;

    public void onError(Exception error, int errorState) {
        lastError = error;
        state = errorState;
    }
}
