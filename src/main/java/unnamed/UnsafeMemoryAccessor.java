/*
 * A MemoryAccessor that reads and writes values in obj at offset j. Byte and boolean access goes
 * through UnsafeAccess helpers chosen by the bigEndian flag, while floats and doubles are stored
 * through sun.misc.Unsafe as their int and long bit patterns.
 */
package unnamed;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor extends MemoryAccessor {
    public UnsafeMemoryAccessor(int i, Object obj) {
        super(i, obj);
    }

    @Override
    public final void putByte(Object obj, long j, byte b) {
        if (UnsafeAccess.bigEndian) {
            UnsafeAccess.putByteBigEndian(obj, j, b);
        } else {
            UnsafeAccess.putByteLittleEndian(obj, j, b);
        }
    }

    @Override
    public final boolean getBoolean(Object obj, long j) {
        return UnsafeAccess.bigEndian ? UnsafeAccess.getBooleanBigEndian(obj, j) : UnsafeAccess.getBooleanLittleEndian(obj, j);
    }

    @Override
    public final void putBoolean(Object obj, long j, boolean z) {
        if (UnsafeAccess.bigEndian) {
            // A boolean is stored as a single byte, 1 or 0.
            UnsafeAccess.putByteBigEndian(obj, j, z ? (byte) 1 : (byte) 0);
        } else {
            UnsafeAccess.putByteLittleEndian(obj, j, z ? (byte) 1 : (byte) 0);
        }
    }

    @Override
    public final float getFloat(Object obj, long j) {
        // Reinterprets the four bytes at the offset as float bits; for example, 0x3F800000 reads
        // as 1.0f.
        return Float.intBitsToFloat(((Unsafe) this.unsafe).getInt(obj, j));
    }

    /**
     * floatToIntBits folds every NaN into one canonical bit pattern before storing it.
     */
    @Override
    public final void putFloat(Object obj, long j, float f) {
        ((Unsafe) this.unsafe).putInt(obj, j, Float.floatToIntBits(f));
    }

    @Override
    public final double getDouble(Object obj, long j) {
        return Double.longBitsToDouble(((Unsafe) this.unsafe).getLong(obj, j));
    }

    /**
     * doubleToLongBits likewise folds every NaN into one canonical bit pattern.
     */
    @Override
    public final void putDouble(Object obj, long j, double d) {
        ((Unsafe) this.unsafe).putLong(obj, j, Double.doubleToLongBits(d));
    }
}
