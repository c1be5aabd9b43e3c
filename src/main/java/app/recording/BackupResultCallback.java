/*
 * Receives a backup's boolean outcome for one recording: on success it saves a copy of the
 * recording with status READY through the activity's view model, and on failure it asks the
 * activity to show its recording-failed dialog. It always returns Unit.
 */
package app.recording;

import com.rentatec.record.RecordingFinishedActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import logging.AppLogger;

import app.completed.DbRecording;
import app.completed.RecordingStatus;

public final class BackupResultCallback extends Lambda implements Function1 {
    public final DbRecording recording;

    public final RecordingFinishedActivity activity;

    public BackupResultCallback(RecordingFinishedActivity recordingFinishedActivity, DbRecording dbRecording) {
        super(1);
        this.activity = recordingFinishedActivity;
        this.recording = dbRecording;
    }

    @Override
    public Object invoke(Object isSuccess) {
        // The argument must be a Boolean; a null fails on unboxing with NullPointerException.
        boolean booleanValue = (Boolean) isSuccess;
        AppLogger.instance.debug("Backup result: " + booleanValue);
        if (booleanValue) {
            int i = RecordingFinishedActivity.DEFAULT_VALUE;
            // copy changes only the status, so id, size, latency, project, frame and creation time
            // are kept.
            this.activity.getViewModel().save(this.recording.copy(this.recording.id, this.recording.width, this.recording.height, this.recording.latency, RecordingStatus.READY, this.recording.projectId, this.recording.frameId, this.recording.createdOn));
        } else {
            int i = RecordingFinishedActivity.DEFAULT_VALUE;
            this.activity.showRecordingFailedDialog(this.recording);
        }
        return Unit.INSTANCE;
    }
}
