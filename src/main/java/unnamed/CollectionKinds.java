/*
 * The list and map kinds of serial descriptors.
 */
package unnamed;

public final class CollectionKinds {
    public static final JsonUtils2 LIST = new JsonUtils2();
    public static final JsonUtils2 MAP = new JsonUtils2();
}
