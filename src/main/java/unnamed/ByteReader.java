/*
 * Reads big-endian values from a byte array (a media parser's byte buffer): data holds the bytes,
 * position is the next byte to read.
 */
package unnamed;

public class ByteReader {
    public byte[] data;
    public int position;

    public ByteReader(int length) {
        this.data = new byte[length];
    }

    public void skipBytes(int count) {
        this.position += count;
    }

    public int readUnsignedByte() {
        return data[position++] & 0xFF;
    }

    public int readInt() {
        int value = ((data[position] & 0xFF) << 24)
                | ((data[position + 1] & 0xFF) << 16)
                | ((data[position + 2] & 0xFF) << 8)
                | (data[position + 3] & 0xFF);
        position += 4;
        return value;
    }
}
