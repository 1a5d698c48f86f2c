/*
 * Builder of OffloadSupport (media3 AudioOffloadSupport.Builder).
 */
package unnamed;

/**
 * Collects the three offload flags, all false by default, and build turns them into an
 * OffloadSupport.
 */
public class OffloadSupportBuilder {
    public boolean supported;
    public boolean gaplessSupported;
    public boolean speedChangeSupported;

    public OffloadSupport build() {
        return new OffloadSupport(supported, gaplessSupported, speedChangeSupported);
    }
}
