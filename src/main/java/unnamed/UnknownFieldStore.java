/*
 * Keeps fields as parallel tag and value arrays, where each tag packs a field number above a
 * three-bit protobuf wire type, and can measure the fields or write them back in insertion order.
 * storeField appends only while isMutable is set, and ensureCapacity grows both arrays together.
 * getSerializedSize caches its result in memoizedSerializedSize. writeTo emits the same fields,
 * recursing into nested stores for groups. DEFAULT_INSTANCE is an empty, immutable store.
 */
package unnamed;

import java.io.IOException;
import java.util.Arrays;

public final class UnknownFieldStore {
    public static final UnknownFieldStore DEFAULT_INSTANCE;
    /**
     * Number of slots in use; tags and values may be longer than this.
     */
    public int count;
    public boolean isMutable;
    public int memoizedSerializedSize;
    public int[] tags;
    public Object[] values;

    static {
        DEFAULT_INSTANCE = new UnknownFieldStore(0, new int[0], new Object[0], false);
    }

    public UnknownFieldStore(int count, int[] tags, Object[] values, boolean isMutable) {
        // -1 marks the serialized size as not yet computed.
        this.memoizedSerializedSize = -1;
        this.count = count;
        this.tags = tags;
        this.values = values;
        this.isMutable = isMutable;
    }

    /**
     * Grows to the larger of 1.5 times count and the requested size, with a floor of 8; e.g. count
     * 10, capacity 10 and request 11 give 15, and an empty store asking for 1 gets 8. Both arrays
     * are copied so indexes stay aligned.
     */
    public final void ensureCapacity(int minCapacity) {
        int[] currentTags = this.tags;
        if (minCapacity > currentTags.length) {
            int currentCount = this.count;
            int grown = (currentCount / 2) + currentCount;
            if (grown >= minCapacity) {
                minCapacity = grown;
            }
            if (minCapacity < 8) {
                minCapacity = 8;
            }
            this.tags = Arrays.copyOf(currentTags, minCapacity);
            this.values = Arrays.copyOf(this.values, minCapacity);
        }
    }

    public final int getSerializedSize() {
        int tagSize;
        int length;
        int memoized = this.memoizedSerializedSize;
        // A cached size is returned without walking the fields again.
        if (memoized != -1) {
            return memoized;
        }
        int total = 0;
        for (int index = 0; index < this.count; index++) {
            int tag = this.tags[index];
            // Low three bits are the wire type and the rest is the field number; e.g. tag 26 is
            // field 3 with wire type 2.
            int fieldNumber = tag >>> 3;
            int wireType = tag & 7;
            if (wireType == 0) {
                long longValue = ((Long) this.values[index]).longValue();
                tagSize = FieldWriter.computeTagSize(fieldNumber);
                length = FieldWriter.computeVarintSize(longValue);
            } else if (wireType == 3) {
                // A group costs its start tag and its end tag, which have the same size, plus the
                // nested store's size.
                tagSize = FieldWriter.computeTagSize(fieldNumber) * 2;
                length = ((UnknownFieldStore) this.values[index]).getSerializedSize();
            } else {
                // The fixed-width sizes are tag plus 8 or 4 bytes whatever the value, and
                // computeBytesSize includes the tag, so these branches add length directly and
                // skip the tag addition below.
                if (wireType == 1) {
                    ((Long) this.values[index]).longValue();
                    length = FieldWriter.computeTagSize(fieldNumber) + 8;
                } else if (wireType == 2) {
                    length = FieldWriter.computeBytesSize(fieldNumber, (ByteChunk) this.values[index]);
                } else if (wireType == 5) {
                    ((Integer) this.values[index]).intValue();
                    length = FieldWriter.computeTagSize(fieldNumber) + 4;
                } else {
                    // Wire type 4 and the unused codes 6 and 7 cannot be measured and throw.
                    throw new IllegalStateException(ErrorMessages.invalidWireType());
                }
                total += length;
                continue;
            }
            total += length + tagSize;
        }
        this.memoizedSerializedSize = total;
        return total;
    }

    public final void storeField(int tag, Object value) {
        // Immutable stores, including DEFAULT_INSTANCE, reject writes with
        // UnsupportedOperationException.
        if (!this.isMutable) {
            throw new UnsupportedOperationException();
        }
        ensureCapacity(this.count + 1);
        int[] currentTags = this.tags;
        int position = this.count;
        currentTags[position] = tag;
        this.values[position] = value;
        this.count = position + 1;
    }

    public final void writeTo(OutputHolder holder) throws IOException {
        if (this.count != 0) {
            // holder.output must be a FieldWriter, otherwise the cast throws.
            FieldWriter writer = (FieldWriter) holder.output;
            for (int index = 0; index < this.count; index++) {
                int tag = this.tags[index];
                Object value = this.values[index];
                int fieldNumber = tag >>> 3;
                int wireType = tag & 7;
                if (wireType == 0) {
                    writer.writeUInt64(fieldNumber, ((Long) value).longValue());
                } else if (wireType == 1) {
                    writer.writeFixed64(fieldNumber, ((Long) value).longValue());
                } else if (wireType == 2) {
                    writer.writeBytes(fieldNumber, (ByteChunk) value);
                } else if (wireType == 3) {
                    // Writes the nested store between a start-group tag (3) and an end-group tag
                    // (4) for the same field number.
                    writer.writeTag(fieldNumber, 3);
                    ((UnknownFieldStore) value).writeTo(holder);
                    writer.writeTag(fieldNumber, 4);
                } else if (wireType == 5) {
                    writer.writeFixed32(fieldNumber, ((Integer) value).intValue());
                } else {
                    Errors.raise(ErrorMessages.invalidWireType());
                    return;
                }
            }
        }
    }

    @Override
    public final boolean equals(Object obj) {
        boolean tagsEqual;
        if (this == obj) {
            return true;
        }
        // Equal only with the same count, the same tags in the same order and equal values in
        // order; slots past count are ignored.
        if (obj == null || !(obj instanceof UnknownFieldStore)) {
            return false;
        }
        UnknownFieldStore other = (UnknownFieldStore) obj;
        int size = this.count;
        if (size == other.count) {
            int[] ownTags = this.tags;
            int[] otherTags = other.tags;
            int tagIndex = 0;
            while (true) {
                if (tagIndex >= size) {
                    tagsEqual = true;
                    break;
                }
                if (ownTags[tagIndex] != otherTags[tagIndex]) {
                    tagsEqual = false;
                    break;
                }
                tagIndex++;
            }
            if (tagsEqual) {
                Object[] ownValues = this.values;
                Object[] otherValues = other.values;
                int valueCount = this.count;
                int valueIndex = 0;
                while (true) {
                    if (valueIndex < valueCount) {
                        if (!ownValues[valueIndex].equals(otherValues[valueIndex])) {
                            break;
                        }
                        valueIndex++;
                    } else {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines count, tags and values over the first count slots only, matching what equals
        // compares.
        int base = (this.count + 527) * 31;
        int[] ownTags = this.tags;
        int tagCount = this.count;
        int tagsHash = 17;
        for (int index = 0; index < tagCount; index++) {
            tagsHash = (tagsHash * 31) + ownTags[index];
        }
        int combined = (base + tagsHash) * 31;
        Object[] ownValues = this.values;
        int valueCount = this.count;
        int valuesHash = 17;
        for (int index = 0; index < valueCount; index++) {
            valuesHash = (valuesHash * 31) + ownValues[index].hashCode();
        }
        return combined + valuesHash;
    }
}
