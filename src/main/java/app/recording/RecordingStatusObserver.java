/*
 * Reacts to each update of a recording's database row and drives the recording through processing.
 * With no row it asks whether to process the recording. With a ready row it enqueues a seven-step
 * WorkManager chain and watches its progress. With a finished row it closes the activity with
 * RESULT_OK, and with a row that needs repair it starts a backup restore. The attempt counter
 * lives in a shared IntRef, so every emission sees and updates the same count, which caps how
 * often processing is started before the failure dialog appears.
 */
package app.recording;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.work.Data;

import com.rentatec.R;
import com.rentatec.custom_components.CircularProgressBar;
import com.rentatec.record.RecordingFinishedActivity;
import com.rentatec.transcode.BackupCreatorWorker;
import com.rentatec.transcode.TempProjectCleanupWorker;
import com.rentatec.transcode.frame_video.AudioCopyWorker;
import com.rentatec.transcode.frame_video.CombineAudioFilesWorker;
import com.rentatec.transcode.frame_video.FitFrameVideoWorker;
import com.rentatec.transcode.frame_video.RemoveVideoAudioWorker;
import com.rentatec.transcode.frame_video.TrimStartLatency;

import java.io.File;

import app.callback.DismissOnCallback;
import app.completed.DbRecording;
import app.completed.RecordingStatus;
import android.util.Pair;
import kotlin.jvm.internal.Ref.IntRef;
import logging.AppLogger;
import app.progress.AtomicProgressTracker;
import app.progress.ProgressBarAdapter;
import app.progress.WorkProgressMonitor;
import app.project.ProjectFileStore;
import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkManager;
import app.ui.Dialogs;
import androidx.work.OneTimeWorkRequest;

public final class RecordingStatusObserver
        implements Observer {
    /**
     * Kept in a Kotlin IntRef so the count lasts across onChanged calls and stays visible to the
     * code that created this observer.
     */
    public final IntRef attempt;
    public final RecordingFinishedActivity activity;
    public final File recordingFile;
    public final String projectId;
    /**
     * frameWidth, frameHeight and latencyMs go only to AddRecordingTask; the work chain reads size
     * and latency from the recording row instead.
     */
    public final int frameId;
    public final int frameWidth;
    public final int frameHeight;
    public final long latencyMs;

    public RecordingStatusObserver(
            IntRef attempt,
            RecordingFinishedActivity activity,
            File recordingFile,
            String projectId,
            int frameId,
            int frameWidth,
            int frameHeight,
            long latencyMs) {
        this.attempt = attempt;
        this.activity = activity;
        this.recordingFile = recordingFile;
        this.projectId = projectId;
        this.frameId = frameId;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        this.latencyMs = latencyMs;
    }

    @Override
    public final void onChanged(Object obj) {
        // The update is cast without a check, so the observed data must hold DbRecording values or
        // null.
        DbRecording recording = (DbRecording) obj;
        if (recording == null) {
            // The process-or-discard dialog shows only while the counter is 0. This branch never
            // changes the counter, and once a ready row has been counted, null rows are ignored.
            if (attempt.element == 0) {
                Dialogs.Companion dialogs = Dialogs.Companion;
                AddRecordingTask finalizeCallback = new AddRecordingTask(frameWidth, frameHeight, latencyMs, projectId, frameId, activity);
                DismissOnCallback dismissCallback = new DismissOnCallback(activity, 1);
                String prompt = activity.getString(R.string.process_recording);
                String confirmText = activity.getString(R.string.okay);
                String cancelText = activity.getString(R.string.discard);
                // The finalize and dismiss callbacks are passed along with the okay and discard
                // labels.
                dialogs.showConfirmationDialog(activity, prompt, finalizeCallback, dismissCallback, confirmText, cancelText, true, null, null);
            }
        } else {
            // 1: ready to process, 3: processing complete, 2: needs repair
            int recordingStatus = recording.status;
            if (recordingStatus == 1) {
                AppLogger.Companion logger = AppLogger.Companion;
                logger.debug("Video ready to be processed");
                // The counter rises after every ready emission. Starting from 0, the chain is
                // enqueued at counts 0, 1 and 2, and the fourth ready emission, at count 3, shows
                // the failure dialog instead.
                if (attempt.element > 2) {
                    activity.showRecordingFailedDialog(recording);
                } else {
                    logger.debug("Processing recording");
                    // The progress bar is found in the activity's layout and wrapped so the work
                    // monitor can drive it.
                    View view = activity.findViewById(R.id.videoProgressBar);
                    CircularProgressBar progressBar = (CircularProgressBar) view;
                    ProgressBarAdapter progressAdapter = new ProgressBarAdapter(progressBar);
                    // These pairs are reused by several requests below; each becomes one key-value
                    // entry in a request's input Data.
                    Pair projectIdPair = new Pair<>("projectId", projectId);
                    Integer frameIdValue = frameId;
                    Pair frameIdPair = new Pair<>("frameId", frameIdValue);

                    // Every request carries the same tag, so all steps of the chain can be queried
                    // or cancelled together through WorkManager by tag.
                    OneTimeWorkRequest.Builder backupBuilder = new OneTimeWorkRequest.Builder(BackupCreatorWorker.class);
                    backupBuilder.addTag("render_video_frame_sub_process");
                    Pair[] backupPairs = {projectIdPair};
                    Data.Builder backupData = new Data.Builder();
                    // Copies each pair into the builder; Data.Builder.put accepts only value types
                    // that Data supports.
                    int i1 = 0;
                    while (i1 < 1) {
                        Pair pair = backupPairs[i1];
                        i1++;
                        backupData.put((String) pair.first, pair.second);
                    }
                    Data backupInput = backupData.build();
                    backupBuilder.setInputData(backupInput);
                    OneTimeWorkRequest performBackup = backupBuilder.build();

                    // The trim step gets the project id, the recording file's path and the row's
                    // latency.
                    OneTimeWorkRequest.Builder trimBuilder = new OneTimeWorkRequest.Builder(TrimStartLatency.class);
                    trimBuilder.addTag("render_video_frame_sub_process");
                    Pair[] trimPairs = new Pair[3];
                    trimPairs[0] = projectIdPair;
                    String videoPath = recordingFile.getPath();
                    trimPairs[1] = new Pair<>("video_path", videoPath);
                    // Latency here, and width and height below, come from the stored recording
                    // row, not from this observer's fields.
                    Long latency = recording.latency;
                    trimPairs[2] = new Pair<>("latency", latency);
                    Data.Builder trimData = new Data.Builder();
                    int i2 = 0;
                    while (i2 < 3) {
                        Pair pair = trimPairs[i2];
                        i2++;
                        trimData.put((String) pair.first, pair.second);
                    }
                    Data trimInput = trimData.build();
                    trimBuilder.setInputData(trimInput);
                    OneTimeWorkRequest preprocessOriginalAudioJob = trimBuilder.build();

                    OneTimeWorkRequest.Builder fitBuilder = new OneTimeWorkRequest.Builder(FitFrameVideoWorker.class);
                    fitBuilder.addTag("render_video_frame_sub_process");
                    // The fit step is the only one given the recording's size, along with the
                    // frame and project ids.
                    Pair[] fitPairs = new Pair[4];
                    Integer width = recording.width;
                    fitPairs[0] = new Pair<>("width", width);
                    Integer height = recording.height;
                    fitPairs[1] = new Pair<>("height", height);
                    fitPairs[2] = frameIdPair;
                    fitPairs[3] = projectIdPair;
                    Data.Builder fitData = new Data.Builder();
                    int i3 = 0;
                    while (i3 < 4) {
                        Pair pair = fitPairs[i3];
                        i3++;
                        fitData.put((String) pair.first, pair.second);
                    }
                    Data fitInput = fitData.build();
                    fitBuilder.setInputData(fitInput);
                    OneTimeWorkRequest stretchFrameVideoJob = fitBuilder.build();

                    OneTimeWorkRequest.Builder copyBuilder = new OneTimeWorkRequest.Builder(AudioCopyWorker.class);
                    copyBuilder.addTag("render_video_frame_sub_process");
                    Pair[] copyPairs = {projectIdPair, frameIdPair};
                    Data.Builder copyData = new Data.Builder();
                    int i4 = 0;
                    while (i4 < 2) {
                        Pair pair = copyPairs[i4];
                        i4++;
                        copyData.put((String) pair.first, pair.second);
                    }
                    Data copyInput = copyData.build();
                    copyBuilder.setInputData(copyInput);
                    OneTimeWorkRequest copyAudioJob = copyBuilder.build();

                    OneTimeWorkRequest.Builder extractBuilder = new OneTimeWorkRequest.Builder(RemoveVideoAudioWorker.class);
                    extractBuilder.addTag("render_video_frame_sub_process");
                    Pair[] extractPairs = {projectIdPair, frameIdPair};
                    Data.Builder extractData = new Data.Builder();
                    int i5 = 0;
                    while (i5 < 2) {
                        Pair pair = extractPairs[i5];
                        i5++;
                        extractData.put((String) pair.first, pair.second);
                    }
                    Data extractInput = extractData.build();
                    extractBuilder.setInputData(extractInput);
                    OneTimeWorkRequest extractAudioJob = extractBuilder.build();

                    OneTimeWorkRequest.Builder combineBuilder = new OneTimeWorkRequest.Builder(CombineAudioFilesWorker.class);
                    combineBuilder.addTag("render_video_frame_sub_process");
                    // A fresh pair with the same key and value as projectIdPair; this step gets no
                    // frame id.
                    Pair[] combinePairs = {new Pair<>("projectId", projectId)};
                    Data.Builder combineData = new Data.Builder();
                    int i6 = 0;
                    while (i6 < 1) {
                        Pair pair = combinePairs[i6];
                        i6++;
                        combineData.put((String) pair.first, pair.second);
                    }
                    Data combineInput = combineData.build();
                    combineBuilder.setInputData(combineInput);
                    OneTimeWorkRequest combineAudioJob = combineBuilder.build();

                    OneTimeWorkRequest.Builder cleanupBuilder = new OneTimeWorkRequest.Builder(TempProjectCleanupWorker.class);
                    cleanupBuilder.addTag("render_video_frame_sub_process");
                    Pair[] cleanupPairs = {projectIdPair};
                    Data.Builder cleanupData = new Data.Builder();
                    int i7 = 0;
                    while (i7 < 1) {
                        Pair pair = cleanupPairs[i7];
                        i7++;
                        cleanupData.put((String) pair.first, pair.second);
                    }
                    Data cleanupInput = cleanupData.build();
                    cleanupBuilder.setInputData(cleanupInput);
                    OneTimeWorkRequest cleanUpTempProject = cleanupBuilder.build();

                    // nanoTime values only mean something as differences; this one is handed to
                    // TranscodeResultCallback as the start of the run.
                    long startTime = System.nanoTime();
                    // The recording's path names the unique work; with KEEP, a new chain is
                    // dropped while unfinished work of that name exists. Each then step starts
                    // only after the one before it succeeds, in the order backup, trim start
                    // latency, fit frame video, copy audio, remove video audio, combine audio
                    // files, clean up temp project. If a step fails, the steps after it fail too.
                    WorkManager.getInstance(activity)
                            .beginUniqueWork(recordingFile.getPath(), ExistingWorkPolicy.KEEP, performBackup)
                            .then(preprocessOriginalAudioJob).then(stretchFrameVideoJob).then(copyAudioJob)
                            .then(extractAudioJob).then(combineAudioJob).then(cleanUpTempProject)
                            .enqueue();
                    String path = recordingFile.getPath();
                    // The monitor gets the same path that names the unique work and drives the
                    // progress bar adapter. The result goes to TranscodeResultCallback with the
                    // start time and the recording.
                    new WorkProgressMonitor(progressAdapter, activity, path).observeProgress(new TranscodeResultCallback(startTime, activity, recording));
                }
                // Counted whether the chain was enqueued or the failure dialog was shown.
                attempt.element++;
            } else if (recordingStatus == 3) {
                AppLogger.Companion.debug("Video processing complete, closing activity");
                // -1 is RESULT_OK, so the caller sees success when this activity finishes.
                activity.setResult(-1);
                activity.finish();
            } else if (recordingStatus == 2) {
                AppLogger.Companion.warn("Attempting to repair recording...");
                AtomicProgressTracker progressTracker = new AtomicProgressTracker();
                // Repair goes to the file service's startBackupRestore for this project, with a
                // fresh AtomicProgressTracker and a BackupResultCallback holding this recording.
                // The attempt counter is left unchanged.
                activity.fileService.getValue().startBackupRestore(projectId, progressTracker, activity, new BackupResultCallback(activity, recording));
            } else {
                // Any other status is only logged, and the observer keeps waiting for the next
                // update.
                AppLogger.Companion.error("Unrecognized video status: " + RecordingStatus.describe(recordingStatus));
            }
        }
    }
}
