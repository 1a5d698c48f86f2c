/*
 * Returns the single shared HolderSerializer.INSTANCE as its serializer.
 */
package unnamed;

public final class SerializerHolder {
    public final Serializer serializer() {
        return HolderSerializer.INSTANCE;
    }
}
