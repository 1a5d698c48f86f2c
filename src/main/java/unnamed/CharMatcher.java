/*
 * Base for char predicates, with a factory that picks a matcher by the size of the character set
 * and a helper that writes a char as a Java unicode escape.
 */
package unnamed;

public abstract class CharMatcher implements Predicate2 {
    public CharMatcher negate() {
        return new CharSetMatcher(this);
    }

    public abstract boolean matches(char c);

    public static String escapeAsUnicode(char c) {
        char[] hexDigits = "0123456789ABCDEF".toCharArray();
        char[] buffer = new char[]{'\\', 'u', 0, 0, 0, 0};
        for (int i = 0; i < 4; i++) {
            buffer[5 - i] = hexDigits[c & 0xF]; // Fill digits from the rightmost position
            c >>= 4;
        }
        return String.copyValueOf(buffer);
    }

    public static CharMatcher of(String set) {
        // A null set throws NullPointerException here; lengths 0, 1 and 2 get dedicated matchers,
        // and longer sets get CharSetMatcher.
        int size = set.length();
        switch (size) {
            case 0:
                return NoneMatcher.INSTANCE;

            case 1:
                char single = set.charAt(0);
                return new SingleMatcher(single, 0);

            case 2:
                char first = set.charAt(0);
                char second = set.charAt(1);
                return new PairMatcher(first, second);

            default:
                return new CharSetMatcher(set);
        }
    }
}
