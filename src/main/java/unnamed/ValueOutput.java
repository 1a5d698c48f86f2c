/*
 * Output that ValueWriter writes one value to, as a string or a boolean.
 */
package unnamed;

import java.io.IOException;

public interface ValueOutput {
    void writeString(String value) throws IOException;

    void writeBoolean(boolean value) throws IOException;
}
