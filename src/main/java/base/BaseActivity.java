package base;

import activity.HostActivity;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The app's base activity: counts the loads its screen waits for.
 */
public abstract class BaseActivity extends HostActivity implements LoadingScreen {
    private final AtomicBoolean loadStarted = new AtomicBoolean();
    /**
     * Boxed Integer inside an atomic reference, so updateAndGet can add one without a lock.
     */
    private final AtomicReference<Integer> loadCounter = new AtomicReference<>(0);

    @Override
    public AtomicReference<Integer> getLoadCounter() {
        return loadCounter;
    }

    @Override
    public AtomicBoolean getLoadStarted() {
        return loadStarted;
    }

    @Override
    public void finishLoading() {
        // Each call counts one load. The progress is dismissed when the count reaches
        // getRequiredLoads of the concrete screen.
        LoadingScreen.Progress.end(this);
    }

    @Override
    public void dismissProgress() {
    }

    /** The screen's item in the app's navigation (RecordActivity overrides it); none here. */
    public int navigationItemIndex() {
        // -1 means the screen has no navigation item.
        return -1;
    }
}
