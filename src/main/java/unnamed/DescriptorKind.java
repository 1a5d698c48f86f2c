/*
 * Kind of a serialized type (kotlinx-serialization SerialKind role); the constants are in
 * DescriptorKinds.
 */
package unnamed;

public final class DescriptorKind {
    public final String name;

    public DescriptorKind(String name) {
        this.name = name;
    }
}
