/*
 * Helpers of the JSON encoder role: switchMode picks how a structure is written from its kind
 * (lists as arrays, maps as keyed objects, everything else as objects); areEqual is null-safe
 * equality.
 */
package unnamed;

public final class DescriptorUtil {
    public static StructureMode switchMode(JsonFormat json, TypeDescriptor descriptor) {
        DescriptorKind kind = descriptor.getKind();
        if (kind == DescriptorKinds.LIST) return StructureMode.LIST;
        if (kind == DescriptorKinds.MAP) return StructureMode.MAP;
        return StructureMode.OBJ;
    }

    public static boolean areEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
