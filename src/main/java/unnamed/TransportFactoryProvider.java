/*
 * Transport factory of LinkResolver's Crashlytics role: gives a named transport for reports.
 */
package unnamed;

public class TransportFactoryProvider {
    public final Object endpoint;

    public TransportFactoryProvider() {
        this(null);
    }

    public TransportFactoryProvider(Object endpoint) {
        this.endpoint = endpoint;
    }

    public ReportTransport getTransport(String name, PayloadEncoding encoding, Object encoder) {
        return new ReportTransport(name, encoding, encoder);
    }
}
