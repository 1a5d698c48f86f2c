/*
 * Request spec of MiscHelpers.buildRtpDataSpec (media3 DataSpec's fields: uri, method, body, headers, position, length, key, flags).
 */
package unnamed;

/**
 * All fields are final and set only by the constructor; the body array and header map are stored
 * as given, without copies.
 */
public final class DataSpec {
    public final android.net.Uri uri;
    public final int httpMethod;
    public final byte[] httpBody;
    public final java.util.Map httpRequestHeaders;
    /**
     * Byte offset where reading starts and the number of bytes to read, matching the position and
     * length fields of media3's DataSpec.
     */
    public final long position;
    public final long length;
    public final String key;
    public final int flags;

    public DataSpec(android.net.Uri uri, int httpMethod, byte[] httpBody, java.util.Map httpRequestHeaders, long position, long length, String key, int flags) {
        this.uri = uri;
        this.httpMethod = httpMethod;
        this.httpBody = httpBody;
        this.httpRequestHeaders = httpRequestHeaders;
        this.position = position;
        this.length = length;
        this.key = key;
        this.flags = flags;
    }
}
