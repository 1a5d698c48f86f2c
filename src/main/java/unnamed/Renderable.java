/*
 * Target of MiscHelpers.applyPosition (subclass hook).
 */
package unnamed;

public interface Renderable {
}
