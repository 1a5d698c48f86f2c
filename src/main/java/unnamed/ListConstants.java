/*
 * Holds one shared ox1, built by rz0.y from an EmptyListFactory.
 */
package unnamed;

public interface ListConstants {
  ox1 emptyList =
      rz0.y(
          new EmptyListFactory(6));
}
