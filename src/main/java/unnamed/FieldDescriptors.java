/*
 * Exposes one shared descriptor, built at class load, pairing STRING with MESSAGE.
 */
package unnamed;

public abstract class FieldDescriptors {
    public static final TypedDescriptor descriptor;

    static {
        descriptor = new TypedDescriptor(FieldType.STRING, FieldType.MESSAGE, Registry.defaultInstance());
    }
}
