/*
 * Polymorphic kind of a serial descriptor (MiscHelpers.selectMode).
 */
package unnamed;

public class MergeDebug extends JsonUtils2 {
}
