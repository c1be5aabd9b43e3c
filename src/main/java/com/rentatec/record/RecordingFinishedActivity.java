package com.rentatec.record;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import com.rentatec.R;

import activity.HostActivity;
import app.completed.DbRecording;
import app.completed.RecordingStatus;
import app.completed.VideoRecordingViewModel;
import app.project.ProjectFileStore;
import app.recording.RecordingStatusObserver;
import java.io.File;

import kotlin.Lazy;
import kotlin.jvm.internal.Ref;

import static org.koin.java.KoinJavaComponent.inject;

/**
 * Processes a take that the record screen has just finished: stores the recording and runs the
 * frame's processing chain, then returns to the record screen.
 */
public class RecordingFinishedActivity extends HostActivity {
    /** The value of an extra the intent does not carry. */
    public static final int DEFAULT_VALUE = 0;

    /** The project's files (Koin's ProjectFileStore). */
    public final Lazy<ProjectFileStore> fileService = inject(ProjectFileStore.class);

    /** Processing attempts of the recording shown; a retry starts the count again. */
    public final Ref.IntRef attempt = new Ref.IntRef();

    private VideoRecordingViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recording_finished);
        Intent intent = getIntent();
        // Missing int and long extras read as 0. A missing projectId reads as null.
        int frameId = intent.getIntExtra("frameId", DEFAULT_VALUE);
        String projectId = intent.getStringExtra("projectId");
        int width = intent.getIntExtra("width", DEFAULT_VALUE);
        int height = intent.getIntExtra("height", DEFAULT_VALUE);
        long latency = intent.getLongExtra("latency", DEFAULT_VALUE);
        File recordingFile = fileService.getValue().getOriginalRecording(projectId, frameId, this);
        // The stored row of this frame drives the screen: none yet, ready, failed or complete.
        getViewModel().getSelectedFrame().setValue(new VideoRecordingViewModel.ProjectFrameKey(projectId, frameId));
        // The observer is bound to this activity's lifecycle. Each stored row of the selected
        // frame reaches it with the same file, size and latency.
        getViewModel().getRecordingByFrame().observe(this, new RecordingStatusObserver(
                attempt, this, recordingFile, projectId, frameId, width, height, latency));
    }

    /**
     * Created on first use. ViewModelProvider returns the same instance to this activity across
     * configuration changes.
     */
    public VideoRecordingViewModel getViewModel() {
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this).get(VideoRecordingViewModel.class);
        }
        return viewModel;
    }

    /**
     * Tells that the recording could not be processed. Retry processes it again with a fresh count
     * of attempts; Discard leaves the screen without a result.
     */
    public void showRecordingFailedDialog(DbRecording recording) {
        // Not cancelable, so the user must choose Retry or Discard.
        new AlertDialog.Builder(this)
                .setMessage(R.string.recording_failed)
                .setCancelable(false)
                .setPositiveButton(R.string.retry, (dialog, which) -> {
                    // The count is reset before saving, so the observer starts from zero when the
                    // READY row arrives.
                    attempt.element = 0;
                    // Every field except status is kept, including the id. Only the status goes
                    // back to READY.
                    getViewModel().save(recording.copy(recording.id, recording.width, recording.height,
                            recording.latency, RecordingStatus.READY, recording.projectId, recording.frameId, recording.createdOn));
                })
                .setNegativeButton(R.string.discard, (dialog, which) -> finish())
                .show();
    }
}
