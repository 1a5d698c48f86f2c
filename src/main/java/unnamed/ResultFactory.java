/*
 * Supplies a Result on demand, taking no input.
 */
package unnamed;

public interface ResultFactory {
    Result apply();
}
