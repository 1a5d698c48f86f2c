/*
 * Sniff result: a box whose size is smaller than its header.
 */
package unnamed;

public final class UnsupportedBox extends ParseResult {
    public final int atomType;
    public final long atomSize;
    public final int headerSize;

    public UnsupportedBox(int atomType, long atomSize, int headerSize) {
        this.atomType = atomType;
        this.atomSize = atomSize;
        this.headerSize = headerSize;
    }
}
