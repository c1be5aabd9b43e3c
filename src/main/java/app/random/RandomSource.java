/*
 * Subclasses supply nextBits and nextRaw, and nextIntRange builds a uniform int in [rangeStart,
 * rangeEnd) from them. A power-of-two span takes one nextBits draw, and other spans use rejection
 * sampling over 31-bit values. A span too wide for int redraws nextRaw until the value lands
 * inside. Default forwards every call to platform.
 */
package app.random;

import app.platform.Platforms;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * A class that provides a method to generate random numbers.
 */

public abstract class RandomSource {

    public abstract int nextBits(int bitCount);
    public abstract int nextRaw();

    public int nextIntRange(int rangeStart, int rangeEnd) {

        boolean check = rangeEnd > rangeStart;
        if (check) {
            int origin = rangeStart;
            int bound = rangeEnd;
            int range = bound - origin;
            int n;
            int n2;
            if (range > 0 || range == Integer.MIN_VALUE) {
                int bits;
                // True only for powers of two. Range 8 gives -8 & 8 = 8, so nextBits(31 - 28) =
                // nextBits(3) yields 0..7. From MIN_VALUE until 0 the range wraps to MIN_VALUE,
                // which takes nextBits(31).
                if (((-range) & range) == range) {
                    n = nextBits(31 - Integer.numberOfLeadingZeros(range));
                }
                else {
                    // Rejection sampling: retry while the value falls into the last incomplete range.
                    do {
                        bits = nextRaw() >>> 1;
                        n2 = bits % range;
                    } while ((bits - n2) + (range - 1) < 0);
                    n = n2;
                }
                n = origin + n;
            }
            else {
                // The range overflows int; draw until the value lies inside it.
                do {
                    n2 = nextRaw();
                } while (!(rangeStart <= n2 && n2 < rangeEnd));
                n = n2;
            }
            return n;
        }

        Integer from = rangeStart;
        Integer until = rangeEnd;
        Intrinsics.checkNotNullParameter(from, "from");
        Intrinsics.checkNotNullParameter(until, "until");
        String message = "Random range is empty: [" + from + ", " + until + ").";
        throw new IllegalArgumentException(message.toString());
    }

    /**
     * The default random number generator; it delegates to {@link #platform}.
     */
    public static final Default defaultSource = new Default(null);
    /**
     * Default reads this field on each call rather than keeping its own copy, so every Default
     * call reaches whatever Platforms.current supplied.
     */
    public static final RandomSource platform = Platforms.current.defaultRandom();


    public static final class Default extends RandomSource implements Serializable {

        @Override
        public int nextBits(int bitCount) {
            return platform.nextBits(bitCount);
        }

        @Override
        public int nextIntRange(int from, int until) {
            return platform.nextIntRange(from, until);
        }

        @Override
        public int nextRaw() {
            return platform.nextRaw();
        }

        public Default(DefaultConstructorMarker constructorMarker) {
        }
    }
}
