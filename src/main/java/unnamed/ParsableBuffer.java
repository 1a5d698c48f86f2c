/*
 * Byte buffer read big-endian by MiscHelpers.sniff (MP4 box headers).
 */
package unnamed;

public final class ParsableBuffer {
    public byte[] data;
    public int position;
    public int limit;

    public ParsableBuffer(int size) {
        data = new byte[size];
    }

    /**
     * Grows the array only when it is smaller than size, so older bytes can remain past limit.
     * Position returns to 0 and limit becomes size.
     */
    public void reset(int size) {
        if (data.length < size) data = new byte[size];
        position = 0;
        limit = size;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void skipBytes(int count) {
        position += count;
    }

    public int bytesLeft() {
        return limit - position;
    }

    /**
     * Masking each byte with 0xFF keeps sign extension out of the shifts. For example, bytes 00 00
     * 01 0A give 266, and position moves on by four.
     */
    public int readInt() {
        return (data[position++] & 0xFF) << 24 | (data[position++] & 0xFF) << 16 | (data[position++] & 0xFF) << 8 | (data[position++] & 0xFF);
    }

    public long readUnsignedInt() {
        return readInt() & 0xFFFFFFFFL;
    }

    /**
     * The first unsigned int is the high half and the second the low half. A high half of
     * 0x80000000 or more sets bit 63, so the result goes negative and is rejected.
     */
    public long readUnsignedLongToLong() {
        long value = readUnsignedInt() << 32 | readUnsignedInt();
        if (value < 0) throw new IllegalStateException("Top bit not zero: " + value);
        return value;
    }
}
