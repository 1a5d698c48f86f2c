/*
 * The delegate a SourceHolder holds; it declares no members.
 */
package unnamed;

public interface SourceDelegate {
}
