/*
 * Property naming of the JSON encoder role: no naming strategy is configured, so element names are
 * written as declared.
 */
package unnamed;

public final class JsonNames {
    public static Object namingStrategyFor(JsonFormat json, TypeDescriptor descriptor) {
        return null;
    }
}
