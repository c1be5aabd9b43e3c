package app.session;

import android.app.Activity;

import base.LoadingScreen;

/**
 * Counts a project screen's project load: ProjectLoadingActivity calls it for each project it
 * receives, after the user load, so the screen's loading progress ends once both are in.
 */
public final class SessionTracker {
    private SessionTracker() {
    }

    public static void track(Activity activity) {
        // Activities that are not a LoadingScreen are ignored, so calling this from any screen
        // does nothing there.
        if (activity instanceof LoadingScreen) {
            ((LoadingScreen) activity).finishLoading();
        }
    }
}
