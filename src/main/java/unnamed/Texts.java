/*
 * String concatenation helper of MiscHelpers.
 */
package unnamed;

public final class Texts {
    public static String concat(String... parts) {
        return String.join("", parts);
    }
}
