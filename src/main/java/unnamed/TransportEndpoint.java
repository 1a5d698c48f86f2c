/*
 * Report endpoint of LinkResolver's Crashlytics role, given as two parts.
 */
package unnamed;

public class TransportEndpoint {
    public final String prefix;
    public final String suffix;

    public TransportEndpoint(String prefix, String suffix) {
        this.prefix = prefix;
        this.suffix = suffix;
    }
}
