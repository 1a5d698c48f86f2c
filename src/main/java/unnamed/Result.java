/*
 * The value a ResultFactory supplies; it carries no members of its own.
 */
package unnamed;

public class Result {
}
