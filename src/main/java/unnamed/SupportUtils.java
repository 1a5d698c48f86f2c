/*
 * Small helpers of MiscHelpers: suspend-lambda test and string appends.
 */
package unnamed;

public final class SupportUtils {
    public static boolean isContinuationLambda(Object block) {
        return block instanceof ContinuationBase;
    }

    public static void appendAll(StringBuilder sb, String... parts) {
        for (String part : parts) sb.append(part);
    }
}
