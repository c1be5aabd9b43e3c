/*
 * Deletes the recordings selected in RecordActivity: for each one it removes the frame's audio,
 * video and original recording files and the project backup directory, then removes the rows
 * through the view model. When fewer recordings are selected than there are pending frames, it
 * also enqueues unique work that combines the audio files again, with a progress dialog whose
 * outcome goes to DeleteResultCallback. An unset projectId makes run throw
 * UninitializedPropertyAccessException.
 */
package app.recording;

import android.widget.Toast;

import androidx.lifecycle.ViewModelKt;

import com.rentatec.record.RecordActivity;

import kotlin.io.FilesKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;

import kotlin.jvm.internal.Intrinsics;

import logging.AppLogger;

import app.dialog.ProgressBarDialog;

import app.completed.DbRecording;
import app.completed.RemoveRecordingsCoroutine;
import app.completed.VideoRecordingViewModel;

import androidx.work.WorkManager;

import app.project.ProjectFileStore;

import app.progress.WorkProgressMonitor;

public final class DeleteRecordingsTask implements Runnable {
    public final RecordActivity activity;

    public DeleteRecordingsTask(RecordActivity recordActivity) {
        this.activity = recordActivity;
    }

    @Override
    public final void run() {
        RecordActivity recordActivity = this.activity;
        Intrinsics.checkNotNullParameter(recordActivity, "this$0");
        // This is the same list object as selectedVideos, not a copy; the callback and the removal
        // coroutine below both hold it, so later changes to selectedVideos reach them.
        List<DbRecording> deleted = recordActivity.selectedVideos;
        // Computed before any deletion; for example 5 pending frames and 2 selected give 3, so the
        // combine branch runs, while 2 and 2 give 0 and only a toast is shown.
        int sizeDiff = recordActivity.pendingFrames.size() - recordActivity.selectedVideos.size();
        for (DbRecording dbRecording : deleted) {
            ProjectFileStore fileManager = recordActivity.getFileManager();
            String projectId = recordActivity.projectId;
            if (projectId == null) {
                Intrinsics.throwUninitializedPropertyAccessException("projectId");
                throw null;
            }
            int frameNumber = dbRecording.frameId;
            Objects.requireNonNull(fileManager);
            File[] files = {fileManager.getFrameAudioFile(projectId, frameNumber, recordActivity), fileManager.getFrameVideoFile(projectId, frameNumber, recordActivity), fileManager.getOriginalRecording(projectId, frameNumber, recordActivity), fileManager.getProjectBackupDir(projectId, recordActivity)};
            int i = 0;
            while (i < 4) {
                File file = files[i];
                i++;
                // A missing file is only logged; deleteRecursively is still called on it.
                if (!file.exists()) {
                    AppLogger.instance.warn("File " + file.getPath() + " does not exist, skipping delete");
                }
                if (FilesKt.deleteRecursively(file)) {
                    AppLogger.instance.debug("Deleted file " + file);
                } else {
                    AppLogger.instance.error("Unable to delete file " + file);
                }
            }
        }
        String successMessage = "Deleted " + deleted.size() + " video(s)";
        // Some recordings remain, so their audio is combined again in the background
        if (sizeDiff > 0) {
            DeleteResultCallback deleteRecordingsCb = new DeleteResultCallback(deleted, recordActivity, successMessage);
            String currentProjectId = recordActivity.projectId;
            if (currentProjectId == null) {
                Intrinsics.throwUninitializedPropertyAccessException("projectId");
                throw null;
            }
            OneTimeWorkRequest combineWorkRequest = RecordActivity.createCombineWorkRequest("combine-audio-files", currentProjectId);
            // The dialog is shown and the monitor attached before the work is enqueued, so the
            // named work's progress is observed from its start.
            ProgressBarDialog progressBarDialog = new ProgressBarDialog(recordActivity);
            progressBarDialog.showProgressBar("Processing...", false);
            new WorkProgressMonitor(progressBarDialog, recordActivity, "combine-audio-files").observeProgress(new ConfirmCallback(deleteRecordingsCb, progressBarDialog));
            // With KEEP, if work named combine-audio-files is already pending or running, this
            // request is dropped and the existing work continues.
            WorkManager.getInstance(recordActivity).beginUniqueWork("combine-audio-files", ExistingWorkPolicy.KEEP, combineWorkRequest).enqueue();
        } else {
            Toast.makeText(recordActivity, successMessage, 0).show();
        }

        VideoRecordingViewModel viewModel = recordActivity.getViewModel();
        ArrayList<DbRecording> recordings = recordActivity.selectedVideos;
        Objects.requireNonNull(viewModel);
        Intrinsics.checkNotNullParameter(recordings, "recordings");
        // Runs in both branches, after the files are gone; launch returns at once, before the rows
        // are removed.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new RemoveRecordingsCoroutine(viewModel, recordings).run(continuation));
        Toast.makeText(recordActivity, "Deleted " + recordActivity.selectedVideos.size() + " video(s)", Toast.LENGTH_SHORT).show();
    }
}
