/*
 * A media source made for a media item (CallbackAdapter.create, an inlined media3 role that nothing
 * in the app builds).
 */
package unnamed;

public interface ItemSource {
}
