/*
 * Primitive kind of a serial descriptor: allowed as a map key (MiscHelpers.selectMode).
 */
package unnamed;

public class MapKind extends JsonUtils2 {
}
