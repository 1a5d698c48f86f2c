/*
 * Owner that a RangeEntry points back to; it declares no members.
 */
package unnamed;

public class RangeOwner {
}
