/*
 * Two-valued mode: a general setting and a fallback setting.
 */
package unnamed;

public enum FallbackMode {
    GENERAL,
    FALLBACK
}
