/*
 * Holds field values in a SortedFieldMap and writes single fields to a CodedWriter according to
 * their wire field type. writeField is static and picks an encoding from the WireFieldType
 * ordinal, while groups are framed by a start tag and an end tag instead of a single tag.
 * makeImmutable walks both the array-backed entries and the overflow entries and freezes any
 * nested GeneratedProto values. It then wraps the map's backing maps in unmodifiable views and
 * sets both immutable flags. equals and hashCode rely only on the map.
 */
package unnamed;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

public final class ImmutableFieldSet {
    public static final int ZERO;
    public boolean immutable;
    public final SortedFieldMap fields;

    static {
        ZERO = 0;
        new ImmutableFieldSet(0);
    }

    /**
     * Freezes the new empty map at once, so an instance built this way starts out immutable. The
     * second makeImmutable call returns early because the flag is already set.
     */
    public ImmutableFieldSet(int i) {
        SortedFieldMap fieldMap = new SortedFieldMap();
        this.fields = fieldMap;
        makeImmutable();
        makeImmutable();
    }

    /**
     * Writes obj as field number i. For every type except GROUP it first writes the tag from
     * fieldType.wireType, then casts obj to the Java type that the ordinal expects. A mismatched
     * obj throws ClassCastException after the tag is already written. Ordinals above 17 write the
     * tag and nothing else.
     */
    public static void writeField(CodedWriter writer, WireFieldType fieldType, int i, Object obj) throws IOException {
        if (fieldType != WireFieldType.GROUP) {
            writer.writeTag(i, fieldType.wireType);
            JavaKind javaKind = JavaKind.INT;
            switch (fieldType.ordinal()) {
                case 0:
                    // Doubles are written as their raw 8-byte IEEE bits, so NaN payloads are kept
                    // as they are.
                    writer.writeFixed64(Double.doubleToRawLongBits(((Double) obj).doubleValue()));
                    return;
                case 1:
                    writer.writeFixed32(Float.floatToRawIntBits(((Float) obj).floatValue()));
                    return;
                case 2:
                    // Ordinals 2 and 3 take the same path: the long is written as an unsigned
                    // varint.
                    writer.writeUInt64(((Long) obj).longValue());
                    return;
                case 3:
                    writer.writeUInt64(((Long) obj).longValue());
                    return;
                case 4:
                    writer.writeInt32(((Integer) obj).intValue());
                    return;
                case 5:
                    writer.writeFixed64(((Long) obj).longValue());
                    return;
                case 6:
                    writer.writeFixed32(((Integer) obj).intValue());
                    return;
                case 7:
                    // A boolean becomes a single byte, 1 for true and 0 for false.
                    writer.writeByte(((Boolean) obj).booleanValue() ? (byte) 1 : (byte) 0);
                    return;
                case 8:
                    // Ordinal 8 accepts either an ItemArray of bytes or a String.
                    if (obj instanceof ItemArray) {
                        writer.writeBytes((ItemArray) obj);
                        return;
                    }
                    writer.writeString((String) obj);
                    return;
                case 9:
                    ((GeneratedProto) ((ProtoMessage) obj)).writeTo(writer);
                    return;
                case 10:
                    // Unlike ordinal 9, which calls the message's own writeTo, this case passes
                    // the message to writer.writeMessage.
                    writer.writeMessage((ProtoMessage) obj);
                    return;
                case 11:
                    if (obj instanceof ItemArray) {
                        writer.writeBytes((ItemArray) obj);
                        return;
                    }
                    // A plain byte array is written together with its length.
                    byte[] bytes = (byte[]) obj;
                    writer.writeByteArray(bytes.length, bytes);
                    return;
                case 12:
                    writer.writeUInt32(((Integer) obj).intValue());
                    return;
                case 13:
                    // An enum value can arrive either as a NumberedEnum or as a bare Integer, and
                    // both end up as the int32 number.
                    if (obj instanceof NumberedEnum) {
                        writer.writeInt32(((NumberedEnum) obj).getNumber());
                        return;
                    } else {
                        writer.writeInt32(((Integer) obj).intValue());
                        return;
                    }
                case 14:
                    writer.writeFixed32(((Integer) obj).intValue());
                    return;
                case 15:
                    writer.writeFixed64(((Long) obj).longValue());
                    return;
                case 16:
                    // ZigZag encoding of a signed 32-bit value
                    int intValue = ((Integer) obj).intValue();
                    // Worked example: -1 gives (-1 >> 31) = -1 and -1 + -1 = -2, so -1 ^ -2 = 1.
                    // The value 2 gives 0 ^ 4 = 4. Small magnitudes of either sign therefore stay
                    // small.
                    writer.writeUInt32((intValue >> 31) ^ (intValue + intValue));
                    return;
                case 17:
                    // ZigZag encoding of a signed 64-bit value
                    long longValue = ((Long) obj).longValue();
                    // Worked example: -3 gives -1 ^ -6 = 5, and 3 gives 0 ^ 6 = 6.
                    writer.writeUInt64((longValue >> 63) ^ (longValue + longValue));
                    return;
                default:
                    return;
            }
        } else {
            ProtoMessage message = (ProtoMessage) obj;
            // The start tag uses wire type 3 and the end tag uses wire type 4, both with the same
            // field number i. The body in between has no length prefix.
            writer.writeTag(i, 3);
            ((GeneratedProto) message).writeTo(writer);
            writer.writeTag(i, 4);
        }
    }

    /**
     * Idempotent: once the immutable flag is set, later calls return at once.
     */
    public final void makeImmutable() {
        if (this.immutable) {
            return;
        }
        SortedFieldMap fieldMap = this.fields;
        // count covers only the array-backed entries; the overflow entries are walked separately
        // below.
        int count = fieldMap.count;
        for (int i = 0; i < count; i++) {
            Object obj = fieldMap.getEntryAt(i).value;
            if (obj instanceof GeneratedProto) {
                GeneratedProto message = (GeneratedProto) obj;
                // Each nested message is frozen through its schema before it is marked immutable.
                SchemaRegistry.INSTANCE.schemaFor(message.getClass()).makeImmutable(message);
                message.markImmutable();
            }
        }
        Iterator it = fieldMap.overflowEntrySet().iterator();
        while (it.hasNext()) {
            Object value = ((Map.Entry) it.next()).getValue();
            if (value instanceof GeneratedProto) {
                GeneratedProto message = (GeneratedProto) value;
                SchemaRegistry.INSTANCE.schemaFor(message.getClass()).makeImmutable(message);
                message.markImmutable();
            }
        }
        if (!fieldMap.immutable) {
            if (fieldMap.count > 0) {
                fieldMap.getEntryAt(0).key.getClass();
                ItemFactory.unsupported();
                return;
            }
            Iterator keys = fieldMap.overflowEntrySet().iterator();
            if (keys.hasNext()) {
                ((Map.Entry) keys.next()).getKey().getClass();
                ItemFactory.unsupported();
                return;
            }
        }
        if (!fieldMap.immutable) {
            // An empty map is replaced by the shared empty map and a non-empty one by an
            // unmodifiable view. Any later write through entryMap or descendingMap throws
            // UnsupportedOperationException.
            fieldMap.entryMap = fieldMap.entryMap.isEmpty() ? Collections.EMPTY_MAP : Collections.unmodifiableMap(fieldMap.entryMap);
            fieldMap.descendingMap = fieldMap.descendingMap.isEmpty() ? Collections.EMPTY_MAP : Collections.unmodifiableMap(fieldMap.descendingMap);
            fieldMap.immutable = true;
        }
        // Set only after the map has been frozen.
        this.immutable = true;
    }

    @Override
    public final Object clone() {
        ImmutableFieldSet immutableFieldSet = new ImmutableFieldSet();
        SortedFieldMap fieldMap = this.fields;
        if (fieldMap.count <= 0) {
            Iterator it = fieldMap.overflowEntrySet().iterator();
            if (!it.hasNext()) {
                // With no entries in either part of the map, the clone is a fresh empty set that
                // is still mutable.
                return immutableFieldSet;
            }
            Map.Entry entry = (Map.Entry) it.next();
            if (entry.getKey() == null) {
                entry.getValue();
                throw null;
            }
            ItemFactory.unsupported();
            return null;
        }
        fieldMap.getEntryAt(0).key.getClass();
        ItemFactory.unsupported();
        return null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ImmutableFieldSet)) {
            return false;
        }
        ImmutableFieldSet immutableFieldSet = (ImmutableFieldSet) obj;
        // The immutable flag plays no part: two sets are equal when their maps are equal.
        return this.fields.equals(immutableFieldSet.fields);
    }

    @Override
    public final int hashCode() {
        // Derived from the map alone, which keeps it consistent with equals.
        return this.fields.hashCode();
    }

    /**
     * Unlike the int constructor, this one leaves both the set and its map mutable.
     */
    public ImmutableFieldSet() {
        this.fields = new SortedFieldMap();
    }
}
