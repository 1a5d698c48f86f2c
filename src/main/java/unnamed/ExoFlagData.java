/*
 * Resolves a URI to a file with options (MiscHelpers.describeFileError).
 */
package unnamed;

public interface ExoFlagData {
    Object resolve(android.net.Uri uri, FileOpenOptions options) throws java.io.IOException;
}
