/*
 * Serves as two unrelated callbacks, picked by what the owner object is. As an activity-result
 * callback it reads a RecordActivity, and as a ListenerSet event it reads a PlayerImpl. Each role
 * casts owner to its own type, so an instance must only be used in the role that matches the
 * object it was built with.
 */
package app.recording;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.rentatec.record.RecordActivity;

import java.util.Objects;

import app.completed.VideoRecordingViewModel;
import logging.AppLogger;
import com.google.android.exoplayer2.Player;
import app.media.PlayerImpl;
import com.google.android.exoplayer2.util.ListenerSet;

public final class ActivityResultHandler implements ActivityResultCallback<ActivityResult>, ListenerSet.Event {
    public final Object owner;

    public ActivityResultHandler(Object obj) {
        this.owner = obj;
    }

    @Override
    public void onActivityResult(ActivityResult obj) {
        RecordActivity activity = (RecordActivity) this.owner;
        ActivityResult result = (ActivityResult) obj;
        // -1 is Activity.RESULT_OK, which pushes the activity's project id into the view model.
        // Any other code, such as a cancel, closes the activity.
        if (result.getResultCode() == -1) {
            AppLogger.Companion.debug("Successfully processed recording");
            VideoRecordingViewModel viewModel = activity.getViewModel();
            String projectId = activity.projectId;
            Objects.requireNonNull(viewModel);
            viewModel.projectId.setValue(projectId);
        } else {
            activity.finish();
        }
    }

    @Override
    public void invoke(Object obj) {
        // Gives each listener that ListenerSet hands in the player's current state value as its
        // new repeat mode.
        PlayerImpl player = (PlayerImpl) this.owner;
        ((Player.Listener) obj).onRepeatModeChanged(player.state);
    }
}
