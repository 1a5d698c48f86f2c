/*
 * Thrown when a switch over an enum meets a value it does not know (Kotlin
 * NoWhenBranchMatchedException role).
 */
package unnamed;

public final class UnmatchedBranchException extends RuntimeException {
}
