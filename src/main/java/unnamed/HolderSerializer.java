/*
 * The single shared Serializer of SerializerHolder; it adds no members.
 */
package unnamed;

public final class HolderSerializer implements Serializer {
    public static final HolderSerializer INSTANCE = new HolderSerializer();
}
