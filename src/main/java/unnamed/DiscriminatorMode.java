/*
 * When the JSON encoder role writes a class discriminator (kotlinx-serialization
 * ClassDiscriminatorMode role).
 */
package unnamed;

public enum DiscriminatorMode {
    NONE, ALL_JSON_OBJECTS, POLYMORPHIC
}
