/*
 * Blank-string test for MiscHelpers.parsePartnerConfig.
 */
package unnamed;

public final class TextChecks {
    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
