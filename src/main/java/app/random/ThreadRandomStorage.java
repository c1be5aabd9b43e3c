package app.random;

import java.util.Random;

// Gives each thread its own Random.

public final class ThreadRandomStorage extends ThreadLocal {

    /**
     * Runs on a thread's first get(), so this never yields null.
     */
    @Override
    public Object initialValue() {
        return new Random();
    }
}
