/*
 * Static helpers: ordinalOf turns a value kind from EnumUtil.kindOf (1 to 4) into its zero-based
 * ordinal (0 to 3).
 */
package unnamed;

public abstract class TextHelper {
    public static int ordinalOf(int kind) {
        return kind - 1;
    }

    /** Appends the parts to sb in order. */
    public static void appendParts(StringBuilder sb, String... parts) {
        for (String part : parts) {
            sb.append(part);
        }
    }
}
