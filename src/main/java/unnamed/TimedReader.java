/*
 * Consumer of a timed payload (CallbackAdapter.read, an inlined media3 caption reader role that
 * nothing in the app builds): time in microseconds, the bytes in byteReader.
 */
package unnamed;

public interface TimedReader {
    void read(long time, ByteReader byteReader);
}
