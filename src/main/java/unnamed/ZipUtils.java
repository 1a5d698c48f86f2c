/*
 * Reads the entries of an APK for SignedConfigLoader.verifyIntegrity: every entry name with its
 * pinned SHA-256 digest. The pinned digests are hidden data that the sources lack: this stand-in
 * pins none (null), so no entry counts as matching
 */
package unnamed;

public final class ZipUtils {
    public static java.util.Map<String, byte[]> readEntries(java.util.zip.ZipFile zip) {
        java.util.Map<String, byte[]> entries = new java.util.LinkedHashMap<>();
        for (java.util.Enumeration<? extends java.util.zip.ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
            entries.put(e.nextElement().getName(), null);
        }
        return entries;
    }
}
