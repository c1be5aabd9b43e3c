package app.random;

import java.util.Random;

import kotlin.jvm.internal.Intrinsics;

/**
 * Random implementation that uses distinct {@link Random} instances for each thread.
 */

public final class ThreadRandom extends AbstractRandom {

    public final ThreadRandomStorage storage = new ThreadRandomStorage();

    /**
     * Each thread lazily gets its own Random, so threads do not contend on one generator.
     */
    @Override
    public Random random() {
        Object impl = storage.get();
        Intrinsics.checkNotNullExpressionValue(impl, "implStorage.get()");
        return (Random) impl;
    }
}
