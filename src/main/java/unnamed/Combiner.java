/*
 * Combines two values into one (CallbackAdapter.combine, an inlined library role that nothing in the
 * app builds).
 */
package unnamed;

public interface Combiner {
    Object combine(Object first, Object second);
}
