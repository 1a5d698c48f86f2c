/*
 * The same fields serve two uses. push uses buffer as a ring of ints whose length is a power of
 * two, with head, tail and mask as the wrap mask. addPosition and collectPositions store
 * (position, distance) pairs, using mask as the pair count and -1 to fill unused slots.
 * collectPositions clears the pairs, gets them filled from the RecyclerView's state, and raises
 * state.count when more pairs arrive.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

public final class PrefetchRegistry {
    public int tail;
    public int mask;
    public int head;
    public int[] buffer;

    public PrefetchRegistry() {
        this.mask = 7;
        this.buffer = new int[8];
    }

    // Leaves the buffer unallocated; addPosition creates it on first use.
    public PrefetchRegistry(int unused) {
    }

    /**
     * The value is written at tail, and tail wraps via mask. When tail meets head the ring is full
     * and doubles. Example: 8 slots, head 3: five values are copied from index 3, then three from
     * index 0; head becomes 0, tail 8 and mask 15.
     */
    public void push(int value) {
        int[] data = this.buffer;
        data[this.tail] = value;
        this.tail = (this.tail + 1) & this.mask;
        if (this.tail == this.head) {
            int size = data.length;
            int remaining = size - this.head;
            int[] expanded = new int[size << 1];
            System.arraycopy(data, this.head, expanded, 0, remaining);
            System.arraycopy(this.buffer, 0, expanded, remaining, this.head);
            this.buffer = expanded;
            this.head = 0;
            this.tail = size;
            this.mask = expanded.length - 1;
        }
    }

    public void addPosition(int position, int distance) {
        if (position < 0) {
            AppLogger.warn("Layout positions must be non-negative");
            return;
        }
        if (distance < 0) {
            AppLogger.warn("Pixel distance must be non-negative");
            return;
        }
        // Pair k sits at slots 2k and 2k+1, so the next free slot is twice the current count.
        int capacity = this.mask * 2;
        if (this.buffer == null) {
            // On first use, four slots (two pairs) are created and filled with -1.
            this.buffer = new int[4];
            Arrays.fill(this.buffer, -1);
        } else if (capacity >= this.buffer.length) {
            int[] expanded = new int[this.mask * 4];
            System.arraycopy(this.buffer, 0, expanded, 0, this.buffer.length);
            this.buffer = expanded;
        }
        this.buffer[capacity] = position;
        this.buffer[capacity + 1] = distance;
        this.mask++;
    }

    public void collectPositions(RecyclerView recyclerView, boolean nested) {
        // Count and slots are reset first, so pairs from an earlier pass never leak into this one.
        this.mask = 0;
        if (this.buffer != null) {
            Arrays.fill(this.buffer, -1);
        }

        PrefetchState state = recyclerView.n;
        if (recyclerView.m == null || state == null || !state.isRequested) {
            return;
        }

        if (nested) {
            if (!recyclerView.e.hasPendingUpdates()) {
                state.collectInitial(recyclerView.m.getItemCount(), this);
            }
        } else if (!recyclerView.M()) {
            state.collectAdjacent(this.head, this.tail, recyclerView.f0, this);
        }

        // The state's count only ever grows; when it does, the view cache size is updated.
        if (this.mask > state.count) {
            state.count = this.mask;
            state.nested = nested;
            recyclerView.c.updateViewCacheSize();
        }
    }
}
