/*
 * A Kotlin one-argument function that reports the outcome of deleting recordings. On true it logs
 * the recordings and shows the given message in a toast; on false it shows a fixed failure toast.
 */
package app.recording;

import android.widget.Toast;

import com.rentatec.record.RecordActivity;

import java.util.List;

import app.completed.DbRecording;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import logging.AppLogger;

public final class DeleteResultCallback extends Lambda implements Function1 {

    public final List<DbRecording> recordings;
    public final RecordActivity activity;
    public final String message;

    public DeleteResultCallback(
            List<DbRecording> recordings,
            RecordActivity activity,
            String message
    ) {
        // 1 is the arity this Function1 reports to Kotlin.
        super(1);
        this.recordings = recordings;
        this.activity = activity;
        this.message = message;
    }

    @Override
    public Object invoke(Object obj) {

        boolean success = (Boolean) obj;
        String toastMessage;

        if (success) {
            // The list is logged through its toString; this class only reports the result and
            // deletes nothing itself.
            AppLogger.Companion.debug(
                    "Deleting recording(s): " + recordings
            );
            toastMessage = message;
        } else {
            toastMessage = "Failed to delete video(s)";
        }

        // A short toast shows either outcome, with the activity as its context.
        Toast.makeText(
                activity,
                toastMessage,
                Toast.LENGTH_SHORT
        ).show();

        return Unit.INSTANCE;
    }
}
