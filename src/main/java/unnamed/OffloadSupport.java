/*
 * Audio offload support of a format (media3 AudioOffloadSupport): whether offload is possible,
 * gapless and with speed changes.
 */
package unnamed;

public class OffloadSupport {
    public static final OffloadSupport UNSUPPORTED = new OffloadSupport(false, false, false);

    public final boolean supported;
    public final boolean gaplessSupported;
    public final boolean speedChangeSupported;

    public OffloadSupport(boolean supported, boolean gaplessSupported, boolean speedChangeSupported) {
        this.supported = supported;
        this.gaplessSupported = gaplessSupported;
        this.speedChangeSupported = speedChangeSupported;
    }
}
