/*
 * The serial kinds the JSON encoder role tells apart: classes and objects (which may get a class
 * discriminator), lists and maps (written as arrays and keyed objects).
 */
package unnamed;

public final class DescriptorKinds {
    public static final DescriptorKind CLASS = new DescriptorKind("CLASS");
    public static final DescriptorKind OBJECT = new DescriptorKind("OBJECT");
    public static final DescriptorKind LIST = new DescriptorKind("LIST");
    public static final DescriptorKind MAP = new DescriptorKind("MAP");
}
