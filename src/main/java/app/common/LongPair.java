/*
 * An immutable pair of non-negative longs with value equality. It has preset constants for zero,
 * for both slots at Long.MAX_VALUE, and for one slot at max with the other at zero.
 */
package app.common;

import com.google.android.exoplayer2.util.Assertions;

public final class LongPair {

    public static final LongPair ZERO = new LongPair(0, 0);

    public static final LongPair MAX;

    public static final LongPair MAX_FIRST;

    public static final LongPair MAX_SECOND;

    public static final LongPair DEFAULT;
    public final long first;
    public final long second;

    static {
        Long maxValue = Long.valueOf(Long.MAX_VALUE);
        MAX = new LongPair(maxValue.longValue(), maxValue.longValue());
        Long zeroValue = 0L;
        MAX_FIRST = new LongPair(maxValue.longValue(), zeroValue.longValue());
        MAX_SECOND = new LongPair(zeroValue.longValue(), maxValue.longValue());
        // DEFAULT is the very same object as ZERO, so reference comparison between them holds.
        DEFAULT = ZERO;
    }

    /**
     * checkArgument throws IllegalArgumentException for a negative value, so every instance holds
     * values of 0 or more.
     */
    public LongPair(long first, long second) {
        Assertions.checkArgument(first >= 0);
        Assertions.checkArgument(second >= 0);
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || LongPair.class != obj.getClass()) {
            return false;
        }
        LongPair longPair = (LongPair) obj;
        return this.first == longPair.first && this.second == longPair.second;
    }

    @Override
    public final int hashCode() {
        // Each long is truncated to int before mixing, so (1, 2) hashes to 33, and pairs that
        // differ only in their upper 32 bits collide.
        return (((int) this.first) * 31) + ((int) this.second);
    }
}
