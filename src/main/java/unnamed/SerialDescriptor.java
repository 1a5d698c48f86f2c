/*
 * Descriptor of a serialized type (MiscHelpers' serialization role): its kind, inline flag and element descriptors.
 */
package unnamed;

public interface SerialDescriptor {
    JsonUtils2 getKind();

    boolean isInline();

    SerialDescriptor getElementDescriptor(int index);
}
