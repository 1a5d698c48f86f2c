/*
 * A JSON format instance of the encoder role (kotlinx-serialization Json role): its settings.
 */
package unnamed;

public final class JsonFormat {
    public final JsonSettings configuration;

    public JsonFormat(JsonSettings configuration) {
        this.configuration = configuration;
    }
}
