/*
 * Throw helpers for rejected arguments (UrlUtils' text view setters and last()): a negative size is
 * an IllegalArgumentException, an empty list a NoSuchElementException.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class ArgumentFailures {
    public static void rejectNegative() {
        throw new IllegalArgumentException("Value must be non-negative");
    }

    public static void rejectEmpty() {
        throw new NoSuchElementException("List is empty.");
    }
}
