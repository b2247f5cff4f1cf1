/*
 * Two-dimensional velocity packed into one long, with x as float bits in the high 32 bits and y in
 * the low 32. Static helpers unpack, combine and print such longs.
 */
package app.geometry;

public final class Velocity {
    public final long packedValue;
    public static final int $stable = 0;
    public static final long Zero = E4.a_2.d(0.0f, 0.0f);

    public Velocity(long packedValue) {
        this.packedValue = packedValue;
    }

    public static final float getX(long value) {
        return Float.intBitsToFloat((int) (value >> 32));
    }

    public static final float getY(long value) {
        return Float.intBitsToFloat((int) (value & 4294967295L));
    }

    // Bit 1 of mask takes x from value, bit 2 takes y from value.
    public static long copy(float x, float y, int mask, long value) {
        return E4.a_2.d((mask & 1) != 0 ? getX(value) : x, (mask & 2) != 0 ? getY(value) : y);
    }

    public static final long minus(long value, long other) {
        // Each component is handled on its own: minus of (3, 4) and (1, 1) gives (2, 3), which
        // toString prints as (2.0, 3.0) px/sec.
        return E4.a_2.d(getX(value) - getX(other), getY(value) - getY(other));
    }

    public static final long plus(long value, long other) {
        return E4.a_2.d(getX(other) + getX(value), getY(other) + getY(value));
    }

    public static String toString(long value) {
        return "(" + getX(value) + ", " + getY(value) + ") px/sec";
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality compares the packed bits, so 0.0 and -0.0 differ, while a NaN equals the same
        // NaN bits.
        return (obj instanceof Velocity) && this.packedValue == ((Velocity) obj).packedValue;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.packedValue);
    }

    @Override
    public final String toString() {
        return toString(this.packedValue);
    }
}
