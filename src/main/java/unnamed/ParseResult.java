/*
 * Why an MP4 stream can't be read (MiscHelpers.sniff); the subclasses carry details.
 */
package unnamed;

public class ParseResult {
}
