/*
 * Options for resolving a file URI (MiscHelpers.describeFileError).
 */
package unnamed;

public final class FileOpenOptions {
    public boolean allowWrite;
}
