/*
 * Thrown when a ConfigEntry's value cannot be parsed.
 */
package unnamed;

public class ConfigParseException extends Exception {
    public ConfigParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
