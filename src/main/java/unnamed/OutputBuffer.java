/*
 * Text sink of the JSON encoder role (kotlinx-serialization JsonWriter role).
 */
package unnamed;

public interface OutputBuffer {
    void write(String text);
}
