/*
 * Contract for a chunk supplier that a loader queries for the preferred queue size at a position,
 * asks to rethrow pending errors, and finally releases.
 */
package unnamed;

import java.util.List;

public interface ChunkSource {
    boolean e(long position, Chunk chunk, List queue);

    int getPreferredQueueSize(long position, List queue);

    void maybeThrowError();

    void c(Chunk chunk);

    void release();

    long a(long position, ChunkInfo chunkInfo);

    boolean d(Chunk chunk, boolean cancelable, LoadErrorDetails errorDetails, Accumulator accumulator);

    void b(DataSource dataSource, long position, List queue, LoadCallback loadCallback);
}
