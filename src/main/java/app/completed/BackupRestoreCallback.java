/*
 * Receives the Boolean result of the backup restore that RenderCompleteCallback starts after a
 * failed render, and reports it in the TranscodeFinalProjectActivity. It shows an error toast
 * first for either result, then on true finishes the activity with RESULT_CANCELED, and on false
 * adds a second toast.
 */
package app.completed;

import android.app.Activity;
import android.widget.Toast;

import com.rentatec.video.TranscodeFinalProjectActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** @noinspection ClassCanBeRecord*/
public final class BackupRestoreCallback extends Lambda implements Function1 {
    public final TranscodeFinalProjectActivity activity;

    public BackupRestoreCallback(TranscodeFinalProjectActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object obj) {
        // A null argument would throw a NullPointerException on unboxing here.
        boolean success = ((Boolean) obj).booleanValue();
        Toast.makeText(activity, "An unknown error has occurred", Toast.LENGTH_SHORT).show();
        if(success) {
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
        } else {
            Toast.makeText(activity, "Unable to restore from backup :/", Toast.LENGTH_SHORT).show();
        }
        return Unit.INSTANCE;
    }
}
