/*
 * Byte sequence escaped by MiscHelpers.escapeBytes.
 */
package unnamed;

public interface ItemList {
    int size();

    byte byteAt(int index);
}
