package app.recording;

import androidx.lifecycle.ViewModelKt;

import com.rentatec.record.RecordingFinishedActivity;

import java.time.Instant;
import java.util.Objects;

import k7.c2_2;

import logging.AppLogger;

import app.completed.AddRecordingCoroutine;
import app.completed.DbRecording;
import app.completed.VideoRecordingViewModel;

/**
 * Builds a DbRecording for one captured frame and hands it to the view model, which stores it on
 * its own coroutine scope so the caller's thread is not blocked.
 */
public final class AddRecordingTask implements Runnable {
    public final int width;

    public final RecordingFinishedActivity activity;

    public final String projectId;
    public final int height;

    public final long startNanos;

    public final int frameNumber;

    public AddRecordingTask(int width, int height, long startNanos, String projectId, int frameNumber, RecordingFinishedActivity recordingFinishedActivity) {
        this.width = width;
        this.height = height;
        this.startNanos = startNanos;
        this.projectId = projectId;
        this.frameNumber = frameNumber;
        this.activity = recordingFinishedActivity;
    }

    @Override
    public final void run() {
        int i = RecordingFinishedActivity.DEFAULT_VALUE;
        c2_2.f(this.projectId, "$projectId");
        c2_2.f(this.activity, "this$0");
        Instant now = Instant.now();
        c2_2.e(now, "now()");
        // Id 0 and status 1 are passed as given; the creation time is taken when the task runs,
        // not when it was built.
        DbRecording recording = new DbRecording(0, this.width, this.height, this.startNanos, 1, this.projectId, this.frameNumber, now);
        VideoRecordingViewModel viewModel = this.activity.getViewModel();
        Objects.requireNonNull(viewModel);
        // The insert is launched asynchronously, so the debug line below may be logged before the
        // row is stored.
        h7.a_2.e(ViewModelKt.getViewModelScope(viewModel), null, 0, new AddRecordingCoroutine(viewModel, recording, null), 3, null);
        AppLogger.instance.debug("Adding recording: " + recording);
    }
}
