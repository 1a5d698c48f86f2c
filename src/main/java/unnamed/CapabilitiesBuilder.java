/*
 * Builder of the audio capabilities provider (media3 AudioCapabilitiesReceiver setup).
 */
package unnamed;

import android.content.Context;

public class CapabilitiesBuilder {
    public final Context context;
    public OutputCapabilities audioCapabilities;
    public SourceConfig config;
    public TrackProvider trackProvider;

    public CapabilitiesBuilder(Context context) {
        this.context = context;
    }
}
