/*
 * A BaseProvider that hands out a single Object value.
 */
package unnamed;

public interface ObjectProvider extends BaseProvider {
    Object getValue();
}
