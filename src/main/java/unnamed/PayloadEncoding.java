/*
 * Name of the encoding crash reports are sent in (Firebase transport Encoding).
 */
package unnamed;

public class PayloadEncoding {
    public final String name;

    public PayloadEncoding(String name) {
        this.name = name;
    }
}
