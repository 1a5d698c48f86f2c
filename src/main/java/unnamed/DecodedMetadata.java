/*
 * Decoded metadata returned by MiscHelpers' decoder role (built by its subclasses).
 */
package unnamed;

public class DecodedMetadata {
}
