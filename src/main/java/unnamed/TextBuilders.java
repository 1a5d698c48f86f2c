/*
 * StringBuilder helper: finish appends the parts and returns the text.
 */
package unnamed;

public final class TextBuilders {
    public static String finish(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
