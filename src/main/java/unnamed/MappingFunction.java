/*
 * Function from one item to another (UrlUtils.transformList maps list items through it lazily).
 */
package unnamed;

public interface MappingFunction {
    Object apply(Object item);
}
