/*
 * A serializer that SerializerHolder hands out; it declares no members.
 */
package unnamed;

public interface Serializer {
}
