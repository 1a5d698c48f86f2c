/*
 * Four constants, VIDEO_CONTROLS through OTHER, with ordinals in declaration order.
 */
package unnamed;

public enum es0 {
    VIDEO_CONTROLS,
    CLOSE_AD,
    NOT_VISIBLE,
    OTHER
}
