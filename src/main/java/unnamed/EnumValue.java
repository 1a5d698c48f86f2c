/*
 * Marks an enum-like map value (FreezableMap refuses to hash these); it declares no members.
 */
package unnamed;

public interface EnumValue {
}
