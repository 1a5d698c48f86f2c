/*
 * Immutable record of one range: its offsets and bounds, its id, flags, index array and owning
 * RangeOwner, all fixed in the constructor.
 */
package unnamed;

public final class RangeEntry {
    public final RangeOwner owner;
    public final int offset, id, length, flags, start, limit;
    public final int[] indices;
    public final int end;

    public RangeEntry(int offset, int id, int[] indices, int start, int end, int flags, int limit, int length, RangeOwner owner) {
        this.offset = offset;
        this.id = id;
        // The indices array is stored as given, so later changes the caller makes to it show
        // through here.
        this.indices = indices;
        this.start = start;
        this.end = end;
        this.flags = flags;
        this.limit = limit;
        this.length = length;
        this.owner = owner;
    }
}
