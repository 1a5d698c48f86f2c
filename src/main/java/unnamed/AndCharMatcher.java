/*
 * Combines two CharMatchers with logical AND; both must be non-null at construction and stay fixed
 * afterwards.
 */
package unnamed;

import java.util.Objects;

/** A matcher for which {@link #matches} returns true if and only if both its components match. */
public final class AndCharMatcher extends CharMatcher {
  public final CharMatcher first;
  public final CharMatcher second;

  public AndCharMatcher(CharMatcher a, CharMatcher b) {
    Objects.requireNonNull(a);
    this.first = a;
    Objects.requireNonNull(b);
    this.second = b;
  }

  @Override
  public final boolean apply(Object o) {
    // A null argument fails on unboxing with NullPointerException.
    return matches((Character) o);
  }

  @Override
  public final boolean matches(char c) {
    // Short-circuits: second is not consulted when first rejects the character.
    return first.matches(c) && second.matches(c);
  }

  @Override
  public final String toString() {
    return "CharMatcher.and(" + first + ", " + second + ")";
  }
}
