/*
 * The enum (string key) and contextual (null) kinds of serial descriptors.
 */
package unnamed;

public final class Kinds {
    public static final JsonUtils2 STRING_KEY = new JsonUtils2();
    public static final JsonUtils2 NULL_KIND = new JsonUtils2();
}
