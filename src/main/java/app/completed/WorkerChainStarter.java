/*
 * Starts the final transcode as one WorkManager chain and ties its progress to the screen. run
 * builds nine one-time workers that run strictly in order (backup, border, combine videos, scale,
 * thumbnail, watermark, audio, move final video, temp cleanup), enqueues them under the unique
 * name "transcode-final", then watches that same name with a WorkProgressMonitor that drives the
 * videoProgressBar and hands the outcome to RenderCompleteCallback.
 */
package app.completed;

import android.view.View;

import androidx.work.WorkContinuation;
import androidx.work.Data;

import com.rentatec.R;
import com.rentatec.custom_components.CircularProgressBar;
import com.rentatec.transcode.BackupCreatorWorker;
import com.rentatec.transcode.TempProjectCleanupWorker;
import com.rentatec.video.TranscodeFinalProjectActivity;
import com.rentatec.video.workers.CombineAudioWorker;
import com.rentatec.video.workers.CombineVideosWorker;
import com.rentatec.video.workers.MoveFinalVideoWorker;
import com.rentatec.video.workers.ScaleCombinedVideoWorker;
import com.rentatec.video.workers.VideoBorderWorker;
import com.rentatec.video.workers.VideoThumbnailCreator;
import com.rentatec.video.workers.WatermarkVideoWorker;

import androidx.work.ExistingWorkPolicy;
import app.progress.ProgressBarAdapter;
import app.progress.WorkProgressMonitor;
import app.project.Project;
import app.project.ProjectItem;
import logging.AppLogger;
import kotlin.jvm.internal.Intrinsics;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

/** @noinspection ClassCanBeRecord*/
public final class WorkerChainStarter implements Runnable {
    public final TranscodeFinalProjectActivity activity;
    public final ProjectItem project;

    public WorkerChainStarter(TranscodeFinalProjectActivity activity, ProjectItem project) {
        this.activity = activity;
        this.project = project;
    }

    @Override
    public final void run() {
        TranscodeFinalProjectActivity activity = this.activity;
        ProjectItem project = this.project;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(project, "$project");
        AppLogger.INSTANCE.debug("Starting worker chain");

        // This entity supplies the camera layout id for the combine step and is the Project that
        // RenderCompleteCallback later copies with status COMPLETE.
        Project p = project.entity;

        final String projectId = activity.getProjectId();
        // This projectId-only Data is shared by the backup, border and scale steps.
        final Data data = new Data.Builder()
                .put("projectId", projectId)
                .build();
        WorkManager workManager = WorkManager.getInstance(activity.getApplicationContext());

        String uniqueWorkName = "transcode-final";
        // With KEEP, while unfinished work under this name exists the new chain is dropped and the
        // existing one continues, so a second call cannot start a parallel chain under the same
        // name.
        ExistingWorkPolicy existingWorkPolicy = ExistingWorkPolicy.KEEP;

        Class workClass = BackupCreatorWorker.class;
        WorkRequest.Builder builderx = new OneTimeWorkRequest.Builder(workClass);
        builderx.setInputData(data);
        // beginUniqueWork only describes the chain; nothing runs until enqueue at the end, and
        // each then adds a step that starts only after the previous one succeeds.
        WorkContinuation backupStep = workManager.beginUniqueWork(uniqueWorkName, existingWorkPolicy, (OneTimeWorkRequest) builderx.build());

        Class workClazz = VideoBorderWorker.class;

        WorkRequest.Builder builder = new OneTimeWorkRequest.Builder(workClazz);
        builder.setInputData(data);

        // If any step fails, WorkManager does not run the steps after it, so a failed render never
        // reaches the move or cleanup steps.
        WorkContinuation borderStep = backupStep.then((OneTimeWorkRequest) builder.build());

        Class workClazzx = CombineVideosWorker.class;

        WorkRequest.Builder workerBuilder6 = new OneTimeWorkRequest.Builder(workClazzx);
        // Besides projectId, the combine step is the one that receives the project's camera layout
        // id.
        final Data combineVideoData = new Data.Builder()
                //chosen camera layout
                .put("cameraLayoutId", p.cameraLayoutId)
                .put("projectId", activity.getProjectId())
                .build();
        workerBuilder6.setInputData(combineVideoData);

        WorkContinuation combineStep = borderStep.then((OneTimeWorkRequest) workerBuilder6.build());

        Class workerClazzx = ScaleCombinedVideoWorker.class;

        WorkRequest.Builder workerBuilder5 = new OneTimeWorkRequest.Builder(workerClazzx);
        workerBuilder5.setInputData(data);

        WorkContinuation scaleStep = combineStep.then(
                (OneTimeWorkRequest) workerBuilder5.build()
        );

        Class workerClazzz = VideoThumbnailCreator.class;

        final WorkRequest.Builder workerBuilder4 = new OneTimeWorkRequest.Builder(workerClazzz);
        // The thumbnail size is read from the activity at the moment the chain is built, not when
        // the worker runs.
        final Data data2 = new Data.Builder()
                .put("projectId", activity.getProjectId())
                .put("width", activity.getThumbnailWidth())
                .put("height", activity.getThumbnailWidth())
                .build();
        workerBuilder4.setInputData(data2);

        Class watermarkWorker = WatermarkVideoWorker.class;

        // The watermark request has no input data of its own, so any input it reads is what
        // WorkManager passes on from the thumbnail step's output.
        final WorkContinuation watermarkStep = scaleStep.then((OneTimeWorkRequest) workerBuilder4.build())
                .then(new OneTimeWorkRequest.Builder(watermarkWorker).build());

        Class workClazzz = CombineAudioWorker.class;

        final WorkRequest.Builder combineAudioDataBuilder = new OneTimeWorkRequest.Builder(workClazzz);
        final Data combineAudioData = new Data.Builder()
                .put("projectId", activity.getProjectId())
                .build();
        combineAudioDataBuilder.setInputData(combineAudioData);

        final WorkContinuation audioStep = watermarkStep.then((OneTimeWorkRequest) combineAudioDataBuilder.build());

        Class workClazzxx = MoveFinalVideoWorker.class;

        final WorkRequest.Builder workerBuilder3 = new OneTimeWorkRequest.Builder(workClazzxx);
        final Data moveVideoData = new Data.Builder()
                .put("projectId", activity.getProjectId())
                .build();
        workerBuilder3.setInputData(moveVideoData);

        final WorkContinuation moveStep = audioStep.then((OneTimeWorkRequest) workerBuilder3.build());
        Class deleteWorkerClazz = TempProjectCleanupWorker.class;

        final WorkRequest.Builder workerBuilder = new OneTimeWorkRequest.Builder(deleteWorkerClazz);
        final Data deleteWorkerData = new Data.Builder()
                .put("projectId", activity.getProjectId())
                .build();
        workerBuilder.setInputData(deleteWorkerData);
        // Calling enqueue on the last continuation submits the whole nine-step chain at once.
        moveStep.then((OneTimeWorkRequest) workerBuilder.build()).enqueue();

        // The progress bar is looked up after enqueue, so if the layout lacks videoProgressBar
        // this check throws with the chain already queued.
        final View findViewById = activity.findViewById(R.id.videoProgressBar);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.videoProgressBar)");
        final ProgressBarAdapter progressBarAdapter = new ProgressBarAdapter((CircularProgressBar) findViewById);
        // The monitor watches the same unique name the chain was enqueued under, so under KEEP it
        // follows whichever chain holds that name.
        final WorkProgressMonitor trackWorkProgress2 = new WorkProgressMonitor(
                progressBarAdapter,
                activity,
                "transcode-final"
        );
        trackWorkProgress2.observeProgress(new RenderCompleteCallback(p, activity));
    }


}
