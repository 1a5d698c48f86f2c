/*
 * Listener of a float value (CallbackAdapter.onValue: a zoom scale; an inlined library role that
 * nothing in the app builds).
 */
package unnamed;

public interface FloatListener {
    void onValue(float value);
}
