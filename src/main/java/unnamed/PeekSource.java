/*
 * Lets a caller read ahead in a buffered upstream input without consuming it. Each read requests
 * more bytes upstream, then appends segments made by sharedCopy from the upstream buffer to the
 * sink, leaving the upstream buffer in place. pos counts the bytes peeked so far, and segment with
 * segmentPos records the upstream head at the start, so a read after the upstream has been
 * consumed is refused.
 */
package unnamed;

public final class PeekSource implements ReadableSource {
	public final SegmentBuffer buffer;
	public boolean closed;
	public BufferSegment segment;
	public int segmentPos;
	public long pos;
	public final BufferedInput upstream;

	public PeekSource(BufferedInput upstream) {
		this.upstream = upstream;
		SegmentBuffer upstreamBuffer = upstream.getBuffer();
		this.buffer = upstreamBuffer;
		BufferSegment head = upstreamBuffer.head;
		this.segment = head;
		// segmentPos is -1 when the upstream buffer is empty; the first successful read then
		// records the head.
		this.segmentPos = head != null ? head.pos : -1;
	}

	@Override
	public final void close() {
		this.closed = true;
	}

	@Override
	public final long read(SegmentBuffer sink, long byteCount) {
		sink.getClass();
		if (this.closed) {
			AppLogger.fail("closed");
			return 0L;
		}
		BufferSegment expected = this.segment;
		SegmentBuffer source = this.buffer;
		// A moved head or a changed start offset means the upstream was read directly, which
		// leaves the peek offsets stale.
		if (expected != null && (expected != source.head || this.segmentPos != source.head.pos)) {
			AppLogger.fail("Peek source is invalid because upstream source was used");
			return 0L;
		}
		// Asks for one byte past what has been peeked; false means the upstream has no more data,
		// reported as -1.
		long required = this.pos + 1;
		if (!this.upstream.request(required)) {
			return -1L;
		}
		if (this.segment == null && (expected = source.head) != null) {
			this.segment = expected;
			this.segmentPos = expected.pos;
		}
		// Each call returns at most byteCount and at most 8192 bytes, or fewer when less is
		// buffered past pos.
		long min = Math.min(byteCount, Math.min(8192L, source.size - this.pos));
		long offset = this.pos;
		Encoder2.checkBounds(source.size, offset, min);
		if (min == 0) {
			return 0L;
		}
		sink.size += min;
		BufferSegment current = source.head;
		long skip = offset;
		// Find the segment that holds the current peek position
		while (true) {
			current.getClass();
			long length = current.limit - current.pos;
			if (skip < length) {
				break;
			}
			// With segments of 100 and 200 bytes and pos 150, the first segment is skipped and
			// copying starts 50 bytes into the second.
			skip -= length;
			current = current.next;
		}
		long remaining = min;
		while (remaining > 0) {
			current.getClass();
			BufferSegment copy = current.sharedCopy();
			int start = copy.pos + ((int) skip);
			copy.pos = start;
			copy.limit = Math.min(start + ((int) remaining), copy.limit);
			BufferSegment sinkHead = sink.head;
			// An empty sink gets the copy as a one-node circular list; otherwise the copy is
			// pushed after the tail, which is head.prev.
			if (sinkHead == null) {
				copy.prev = copy;
				copy.next = copy;
				sink.head = copy;
			} else {
				BufferSegment tail = sinkHead.prev;
				tail.getClass();
				tail.push(copy);
			}
			remaining -= copy.limit - copy.pos;
			current = current.next;
			skip = 0;
		}
		// pos moves forward so the next read continues where this one stopped.
		this.pos += min;
		return min;
	}
}
