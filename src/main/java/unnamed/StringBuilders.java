/*
 * Static StringBuilder helpers: appendSuffix adds a separator and a number to a builder and
 * returns the text.
 */
package unnamed;

public abstract class StringBuilders {
    /**
     * Appends separator and then number to sb and returns the whole text; e.g. 6, ".0" and
     * "dvhe.08" give "dvhe.08.06".
     */
    public static String appendSuffix(int number, String separator, StringBuilder sb) {
        sb.append(separator);
        sb.append(number);
        return sb.toString();
    }

    /** Appends the parts to sb in order and returns the text. */
    public static String concat(StringBuilder sb, String first, String second, String third) {
        return sb.append(first).append(second).append(third).toString();
    }

    /** The exception for a map that should have been empty but has an entry. */
    public static IllegalArgumentException unexpectedEntry(java.util.Iterator iterator) {
        return new IllegalArgumentException("Unexpected entry: " + iterator.next());
    }

    /**
     * prefix, value and suffix joined; e.g. "@", "host", ":" give "@host:".
     */
    public static String join(String prefix, String value, String suffix) {
        return prefix + value + suffix;
    }

    /** The exception for a collection that should have been empty but still has an element. */
    public static java.util.ConcurrentModificationException createConcurrentModificationException(java.util.Iterator iterator) {
        return new java.util.ConcurrentModificationException("Unexpected element: " + iterator.next());
    }
}
