/*
 * Opens TranscodeFinalProjectActivity for the activity's current project when a dialog button is
 * clicked.
 */
package app.recording;

import android.content.DialogInterface;
import android.content.Intent;

import com.rentatec.record.RecordActivity;
import com.rentatec.video.TranscodeFinalProjectActivity;

public final class TranscodeIntentClickListener implements DialogInterface.OnClickListener {
    public final RecordActivity activity;

    public TranscodeIntentClickListener(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The button index in which is not checked, so any button this listener is attached to
        // opens the transcode screen.
        Intent intent = new Intent(activity, TranscodeFinalProjectActivity.class);
        String projectId = activity.projectId;
        // The project id is read at click time and sent as the "projectId" extra.
        intent.putExtra("projectId", projectId);
        activity.startActivity(intent);
    }
}
