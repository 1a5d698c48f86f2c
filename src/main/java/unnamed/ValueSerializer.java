/*
 * Writes one value through the JSON encoder (kotlinx-serialization SerializationStrategy role).
 */
package unnamed;

public interface ValueSerializer {
    TypeDescriptor getDescriptor();

    void serialize(RelatedPopupController encoder, Object value);
}
