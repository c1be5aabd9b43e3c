/*
 * Shared dialog button listener that does nothing, for buttons that need only close the dialog.
 */
package app.recording;

import android.content.DialogInterface;

import com.rentatec.record.RecordActivity;

public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    public static final NoOpDialogClickListener instance = new NoOpDialogClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
