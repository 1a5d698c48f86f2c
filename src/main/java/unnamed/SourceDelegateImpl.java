/*
 * The SourceDelegate a SourceHolder is built with; it adds no members.
 */
package unnamed;

public class SourceDelegateImpl implements SourceDelegate {
}
