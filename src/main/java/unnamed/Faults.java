/*
 * Throws the null and state faults of MiscHelpers' checks.
 */
package unnamed;

public final class Faults {
    public static void raiseNull(String message) {
        throw new NullPointerException(message);
    }

    public static void raiseState(StringBuilder sb, String end) {
        throw new IllegalStateException(sb.append(end).toString());
    }
}
