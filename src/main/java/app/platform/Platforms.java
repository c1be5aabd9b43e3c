package app.platform;

import app.random.RandomSource;
import app.random.ThreadRandom;

/**
 * The platform's implementations; here only the default random source, one Random per thread.
 */
public final class Platforms {

    public static final Platforms current = new Platforms();

    public RandomSource defaultRandom() {
        // Each call makes a new ThreadRandom; current is the one shared instance.
        return new ThreadRandom();
    }
}
