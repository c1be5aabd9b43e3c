package app.random;

import java.util.Random;

/**
 * Base for {@link RandomSource} implementations backed by a {@link Random}.
 * {@link #nextBits} and {@link #nextRaw} draw from {@link #random()}.nextInt().
 */

public abstract class AbstractRandom extends RandomSource {

    public abstract Random random();

    @Override
    public int nextRaw() {
        return random().nextInt();
    }

    @Override
    public int nextBits(int bitCount) {
        // All ones when bitCount > 0 and zero when bitCount is 0. Since a shift by 32 is a shift
        // by 0 in Java, the mask makes nextBits(0) return 0. nextBits(3) yields 0..7.
        int bitwise = (-bitCount) >> 31;
        int total = random().nextInt();
        return (total >>> (32 - bitCount)) & bitwise;
    }
}
