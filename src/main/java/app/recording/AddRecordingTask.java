/*
 * Captures the size, start time, project and frame of a finished recording and, when run, builds a
 * DbRecording stamped with the current time and hands it to the activity's view model through a
 * coroutine that adds it. The view model is read from the activity at run time, not at
 * construction.
 */
package app.recording;

import androidx.lifecycle.ViewModelKt;

import com.rentatec.record.RecordingFinishedActivity;

import java.time.Instant;
import java.util.Objects;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import logging.AppLogger;

import app.completed.AddRecordingCoroutine;
import app.completed.DbRecording;
import app.completed.VideoRecordingViewModel;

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
        Intrinsics.checkNotNullParameter(this.projectId, "$projectId");
        Intrinsics.checkNotNullParameter(this.activity, "this$0");
        Instant now = Instant.now();
        Intrinsics.checkNotNullExpressionValue(now, "now()");
        // The first argument is 0 and the fifth is 1; startNanos goes in the fourth position,
        // where DbRecording.copy elsewhere passes latency.
        DbRecording recording = new DbRecording(0, this.width, this.height, this.startNanos, 1, this.projectId, this.frameNumber, now);
        VideoRecordingViewModel viewModel = this.activity.getViewModel();
        Objects.requireNonNull(viewModel);
        // launch returns at once, so the debug line below may be logged before the coroutine has
        // stored the recording; the job lives in the view model's scope and is cancelled if that
        // model is cleared.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new AddRecordingCoroutine(viewModel, recording).run(continuation));
        AppLogger.instance.debug("Adding recording: " + recording);
    }
}
