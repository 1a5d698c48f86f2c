/*
 * State slot of UrlUtils' unused statics primaryState / secondaryState (an inlined library role that
 * nothing in the app sets); it carries nothing of its own.
 */
package unnamed;

public final class StateHolder {
}
