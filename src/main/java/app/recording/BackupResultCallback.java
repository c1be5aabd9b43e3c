package app.recording;

import com.rentatec.record.RecordingFinishedActivity;

import logging.AppLogger;

import app.completed.DbRecording;

/**
 * Receives the backup outcome. On success the recording's status is set to 1; on failure the user
 * sees a dialog instead.
 */
public final class BackupResultCallback extends kc.h_2 implements jc.l_2 {
    public final DbRecording recording;

    public final RecordingFinishedActivity activity;

    public BackupResultCallback(RecordingFinishedActivity recordingFinishedActivity, DbRecording dbRecording) {
        super(1);
        this.activity = recordingFinishedActivity;
        this.recording = dbRecording;
    }

    @Override
    public Object d(Object isSuccess) {
        boolean booleanValue = (Boolean) isSuccess;
        AppLogger.instance.debug("Backup result: " + booleanValue);
        if (booleanValue) {
            int i = RecordingFinishedActivity.DEFAULT_VALUE;
            // Only the status field of the copy changes; the other fields are kept.
            this.activity.getViewModel().save(DbRecording.copy$default(this.recording, 0, 0, 0, 0, 1, null, 0, null, 239));
        } else {
            int i = RecordingFinishedActivity.DEFAULT_VALUE;
            // A failed backup leaves the stored recording unchanged and shows the failure dialog.
            this.activity.showRecordingFailedDialog(this.recording);
        }
        return zb.m_2.a;
    }
}
