/*
 * Writes one value to a ValueOutput. The type code given at construction decides how: 0 writes the
 * value as a String, and any other code writes it as a Boolean.
 */
package unnamed;

import java.io.IOException;

public final class ValueWriter implements PlayerEventSink {
    public final int type;

    public ValueWriter(int type) {
        this.type = type;
    }

    @Override
    public final void write(Object value, Object output) throws IOException {
        // A value whose class does not match the chosen case fails with ClassCastException.
        switch (type) {
            case 0: {
                String s = (String) value;
                ((ValueOutput) output).writeString(s);
                return;
            }
            default: {
                Boolean b = (Boolean) value;
                ((ValueOutput) output).writeBoolean(b);
                return;
            }
        }
    }
}
