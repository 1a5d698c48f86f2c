/*
 * Source reading from an InputStream with a timeout handle (UrlUtils.source, an inlined Okio role
 * nothing in the app uses). read fills the buffer from the stream.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class InputStreamSource {
    public final InputStream input;
    public final StreamTimeout timeout;

    public InputStreamSource(InputStream input, StreamTimeout timeout) {
        this.input = input;
        this.timeout = timeout;
    }

    public int read(byte[] buffer) throws IOException {
        return input.read(buffer);
    }
}
