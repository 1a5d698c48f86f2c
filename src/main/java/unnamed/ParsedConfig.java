/*
 * URL-like value of a type-1 ConfigEntry, split into protocol, host, port and path.
 */
package unnamed;

import java.net.URL;

public class ParsedConfig {
    public final String protocol;
    public final String host;
    public final int port;
    public final String path;

    /**
     * Any exception from URL parsing, such as a MalformedURLException for an unknown protocol,
     * becomes a ConfigParseException carrying the raw value and its cause.
     */
    public ParsedConfig(ConfigEntry entry) throws ConfigParseException {
        try {
            URL url = new URL(entry.value);
            protocol = url.getProtocol();
            host = url.getHost();
            port = url.getPort();
            path = url.getPath();
        } catch (Exception e) {
            throw new ConfigParseException("Invalid entry: " + entry.value, e);
        }
    }

    public String getProtocol() {
        return protocol;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public String getPath() {
        return path;
    }
}
