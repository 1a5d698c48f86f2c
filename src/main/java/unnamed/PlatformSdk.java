/*
 * Platform version seen by MiscHelpers.addSuppressed (this JVM's Android SDK level).
 */
package unnamed;

public final class PlatformSdk {
    public static final Integer version = android.os.Build.VERSION.SDK_INT;
}
