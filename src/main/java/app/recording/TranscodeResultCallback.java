/*
 * Receives the transcoder's boolean outcome for a recording and saves a copy of it through the
 * activity's view model, with status COMPLETE on success or FAILED on failure. On success it also
 * logs how long the steps took, measured from startNanos. It always returns Unit.
 */
package app.recording;

import com.rentatec.record.RecordingFinishedActivity;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import logging.AppLogger;

import app.completed.DbRecording;
import app.completed.RecordingStatus;
import app.completed.VideoRecordingViewModel;

public final class TranscodeResultCallback extends Lambda implements Function1 {
    public final DbRecording recording;

    public final RecordingFinishedActivity activity;

    public final long startNanos;

    public TranscodeResultCallback(long startNanos, RecordingFinishedActivity recordingFinishedActivity, DbRecording dbRecording) {
        super(1);
        this.startNanos = startNanos;
        this.activity = recordingFinishedActivity;
        this.recording = dbRecording;
    }

    @Override
    public Object invoke(Object isSuccess) {
        // A null argument fails on unboxing with NullPointerException.
        boolean booleanValue = (Boolean) isSuccess;
        AppLogger.instance.debug("Video frame transcoder result: " + booleanValue);
        if (booleanValue) {
            AppLogger.Logger appLogger = AppLogger.instance;
            // Elapsed time is truncated to whole milliseconds; a start 1,500,400 ns earlier logs
            // "took: 1ms".
            appLogger.debug("All transcoder steps complete, took: " + TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - this.startNanos) + "ms");
            int i = RecordingFinishedActivity.DEFAULT_VALUE;
            VideoRecordingViewModel viewModel = this.activity.getViewModel();
            DbRecording dbRecording = this.recording;
            // copy changes only the status, so id, size, latency, project, frame and creation time
            // are kept.
            viewModel.save(dbRecording.copy(dbRecording.id, dbRecording.width, dbRecording.height, dbRecording.latency, RecordingStatus.COMPLETE, dbRecording.projectId, dbRecording.frameId, dbRecording.createdOn));
        } else {
            AppLogger.instance.debug("Reporting failed result");
            int i = RecordingFinishedActivity.DEFAULT_VALUE;
            this.activity.getViewModel().save(this.recording.copy(this.recording.id, this.recording.width, this.recording.height, this.recording.latency, RecordingStatus.FAILED, this.recording.projectId, this.recording.frameId, this.recording.createdOn));
        }
        return Unit.INSTANCE;
    }
}
