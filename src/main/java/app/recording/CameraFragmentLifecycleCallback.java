/*
 * Wires up RecordActivity's recording controls as soon as a CameraFragment attaches. It reveals
 * the stub below the camera, creates a new PlaylistPlayer, restores the saved latency on the seek
 * bar, binds the BPM field, builds the countdown timer for the maximum recording length and starts
 * observing the view model. Each step writes into activity fields or views. The project id is
 * pushed into the view model only after the recordings observer is registered. Any other fragment
 * type is ignored.
 */
package app.recording;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentOnAttachListener;

import com.rentatec.R;
import com.rentatec.custom_components.CircularProgressBar;
import com.rentatec.record.RecordActivity;

import java.time.Duration;
import java.util.Objects;

import app.completed.VideoRecordingViewModel;
import app.player.PlaylistPlayer;
import app.timer.TimerFinishHandler;

public final class CameraFragmentLifecycleCallback implements FragmentOnAttachListener {
    public final RecordActivity activity;

    public CameraFragmentLifecycleCallback(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAttachFragment(FragmentManager fragmentManager, Fragment fragment) {
        if (fragment instanceof CameraFragment) {
            ((ViewStub) activity.findViewById(R.id.belowCameraFragmentStub)).setVisibility(0);
            activity.mediaPlayer = new PlaylistPlayer();
            View seekBarView = activity.findViewById(R.id.latencyAdjust);
            activity.latencyAdjustSeekBar = (SeekBar) seekBarView;
            TextView latencyValueView = (TextView) activity.findViewById(R.id.latencyAdjustValue);
            SharedPreferences sharedPreferences = activity.getSharedPreferences(RecordActivity.class.getSimpleName(), Context.MODE_PRIVATE);
            SeekBar latencySeekBar = activity.latencyAdjustSeekBar;
            // The preferences file is named after RecordActivity's simple class name. With no
            // saved "lastVideoLatency" the bar starts at 100.
            latencySeekBar.setProgress(sharedPreferences.getInt("lastVideoLatency", 100));
            SeekBar latencySeekBar1 = activity.latencyAdjustSeekBar;
            // For example a progress of 100 shows "100ms"; later changes go to
            // LatencySeekBarListener, which is given this same text view.
            latencyValueView.setText(latencySeekBar1.getProgress() + "ms");
            RecordActivity.LatencySeekBarListener seekBarListener = activity.new LatencySeekBarListener(latencyValueView);
            SeekBar latencySeekBar2 = activity.latencyAdjustSeekBar;
            latencySeekBar2.setOnSeekBarChangeListener(seekBarListener);
            EditText bpmSelector = (EditText) activity.findViewById(R.id.bmpSelector);
            // The text is set before the watcher is added, so showing the current bpm does not
            // feed back through BpmTextWatcher.
            bpmSelector.setText(String.valueOf(activity.bpm));
            bpmSelector.setTextColor(activity.getColor(R.color.colorPrimaryText));
            bpmSelector.addTextChangedListener(new BpmTextWatcher(activity));
            bpmSelector.setOnFocusChangeListener(new FocusBoundsListener(activity, bpmSelector));
            CircularProgressBar durationIndicator = (CircularProgressBar) activity.findViewById(R.id.recordingDurationIndicator);
            RecordDuration maxRecordDuration = activity.maxRecordDuration;
            // The countdown runs one second longer than the maximum: a 60 s limit gives a 61 s,
            // 61000 ms timer.
            Duration duration = maxRecordDuration.duration.plusSeconds(1L);
            CircularProgressTickListener tickListener = new CircularProgressTickListener(durationIndicator);
            TimerFinishHandler finishHandler = new TimerFinishHandler();
            // The timer is only built and stored here; nothing in this method starts it.
            activity.remainingRecordDurationTimer = new RecordingCountDownTimer(duration, tickListener, finishHandler);
            // The observer is bound to the activity's lifecycle, so it gets updates only while the
            // activity is active.
            activity.getViewModel().recordings.observe(activity, new RecordingsObserver(activity));
            VideoRecordingViewModel viewModel = activity.getViewModel();
            String projectId = activity.projectId;
            Objects.requireNonNull(viewModel);
            viewModel.projectId.setValue(projectId);
        }
    }
}
