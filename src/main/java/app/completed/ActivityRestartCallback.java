package app.completed;

import com.rentatec.video.TranscodeFinalProjectActivity;

import sdk.FullScreenContentCallback;

/** @noinspection ClassCanBeRecord*/
public final class ActivityRestartCallback extends FullScreenContentCallback {
    public final TranscodeFinalProjectActivity activity;

    public ActivityRestartCallback(TranscodeFinalProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void e() {
        this.activity.openCompleteViewer();
    }
}
