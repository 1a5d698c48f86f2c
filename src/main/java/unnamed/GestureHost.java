/*
 * Owner of a BackGestureCallback: progress and cancel events are passed on only while it has a
 * current callback.
 */
package unnamed;

public class GestureHost {
    public Object currentCallback;
}
