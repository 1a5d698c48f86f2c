/*
 * Where a TimestampedKey's key came from; it declares no members.
 */
package unnamed;

public interface KeySource {
}
