/*
 * Reads and writes a parcel as a series of fields, each headed by a size int and a tag int.
 * Writers call beginTag for each field, which back-fills the size of the previous field. Readers
 * call findTag, which hops from field to field by those sizes within the window from start to end.
 * duplicate() opens a nested cursor that shares the three holders passed to ParcelBase.
 */
package unnamed;

import android.os.Parcel;
import android.util.SparseIntArray;

// Cursor over a parcel of tagged fields. Each field is written as a size
// placeholder and its tag, followed by the data; the size is patched in when
// the next field begins.
public final class ParcelCursor extends ParcelBase {
    public final String prefix;
    public final Parcel parcel;
    public final int start;
    public final int end;
    public int position;

    public final SparseIntArray positions = new SparseIntArray();
    /**
     * -1 means no field is open yet, so the first beginTag has no size to patch.
     */
    public int openTag = -1;
    public int currentTag = -1;

    // Cursor over the parcel from its current position to its end.
    public ParcelCursor(Parcel parcel) {
        this(parcel,
             parcel.dataPosition(),
             parcel.dataSize(),
             "",
             new IntHolder(0),
             new IntHolder(0),
             new IntHolder(0));
    }

    // Explicit window and indent, with the three holders passed to the base.
    public ParcelCursor(Parcel parcel, int start, int end, String prefix,
                 IntHolder lengthHolder, IntHolder positionHolder, IntHolder exhaustionHolder) {
        super(lengthHolder, positionHolder, exhaustionHolder);
        this.parcel = parcel;
        this.start = start;
        this.end = end;
        this.position = start;
        this.prefix = prefix;
    }

    @Override
    public final ParcelCursor duplicate() {
        Parcel parcel = this.parcel;
        int start = parcel.dataPosition();
        // The child ends at this scope's end if nothing was read yet, else at the
        // current read position.
        int end = position == this.start ? this.end : this.position;
        String indent = prefix + "  ";
        // The child shares this cursor's holders.
        return new ParcelCursor(parcel, start, end, indent,
                this.lengthHolder,
                this.fieldPosition,
                this.exhaustionHolder);
    }

    @Override
    public final boolean findTag(int tag) {
        // Tags are compared as decimal strings: seeking 12 while the current tag is 5 stops with
        // false because "5" sorts after "12", while the initial -1 sorts before any non-negative
        // tag.
        while (position < end) {
            if (currentTag == tag) return true;
            if (String.valueOf(currentTag).compareTo(String.valueOf(tag)) > 0) return false;
            parcel.setDataPosition(position);
            int size = parcel.readInt();
            currentTag = parcel.readInt();
            // size counts from the field's own size int, so this lands on the next field's header.
            position += size;
        }
        return currentTag == tag;
    }

    @Override
    public final void beginTag(int tag) {
        if (openTag >= 0) {
            int sectionStart = positions.get(openTag);
            int sectionEnd = parcel.dataPosition();
            parcel.setDataPosition(sectionStart);
            // The size written spans the 8-byte header plus the data: a field begun at 100 and
            // followed by one at 120 gets 20.
            parcel.writeInt(sectionEnd - sectionStart);
            parcel.setDataPosition(sectionEnd);
        }

        openTag = tag;
        positions.put(tag, parcel.dataPosition());
        parcel.writeInt(0);
        parcel.writeInt(tag);
    }
}
