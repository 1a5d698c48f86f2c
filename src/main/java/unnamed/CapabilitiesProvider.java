/*
 * Audio capabilities provider built from a CapabilitiesBuilder.
 */
package unnamed;

public class CapabilitiesProvider {
    public final CapabilitiesBuilder builder;

    public CapabilitiesProvider(CapabilitiesBuilder builder) {
        this.builder = builder;
    }
}
