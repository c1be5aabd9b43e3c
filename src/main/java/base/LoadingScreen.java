package base;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A screen that waits for a number of loads (getRequiredLoads) before its progress is dismissed.
 */
public interface LoadingScreen {
    AtomicReference<Integer> getLoadCounter();

    AtomicBoolean getLoadStarted();

    int getRequiredLoads();

    void finishLoading();

    void dismissProgress();

    final class Progress {
        private Progress() {
        }

        /** Starts counting the screen's loads from zero. */
        public static void begin(LoadingScreen screen) {
            screen.getLoadStarted().set(true);
            screen.getLoadCounter().set(0);
        }

        /** Counts one finished load; when all required loads are done the progress is dismissed. */
        public static void end(LoadingScreen screen) {
            int done = screen.getLoadCounter().updateAndGet(count -> count + 1);
            // Dismisses only at exactly the required count, and only once per begin, because
            // getAndSet clears the flag. Ends that arrive before begin, or after the count has
            // been reached, do nothing.
            if (done == screen.getRequiredLoads() && screen.getLoadStarted().getAndSet(false)) {
                screen.dismissProgress();
            }
        }
    }
}
