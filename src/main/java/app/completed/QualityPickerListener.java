/*
 * Handles a choice in a privacy-level list by opening a second, non-cancelable dialog. That dialog
 * describes the chosen level and offers Continue, which passes the activity and the level to
 * UploadPrivacyClickListener, or Cancel.
 */
package app.completed;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.rentatec.R;
import com.rentatec.video.CompleteVideoViewer;

import media.core.DialogCallback;
import app.privacy.PrivacyLevels;

public final class QualityPickerListener implements DialogInterface.OnClickListener {

    public final CompleteVideoViewer activity;

    public QualityPickerListener(CompleteVideoViewer activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The clicked row index picks the level: which 0 maps to PrivacyLevels.ids()[0], and an
        // index past the end of the array throws.
        int quality = PrivacyLevels.ids()[which];
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("(" + PrivacyLevels.label(quality) + ") - " + PrivacyLevels.description(quality));
        builder.setPositiveButton("Continue", new UploadPrivacyClickListener(activity, quality));
        builder.setNegativeButton("Cancel", NoOpClickListener2.instance);
        builder.setCancelable(false);
        // Asked for the negative button, Cancel, the helper may return null; only a non-null
        // button is colored red, using the application context.
        Button button = DialogCallback.showDialogButton(builder, "this.let {\n            v\u2026uilder.create()\n        }", DialogInterface.BUTTON_NEGATIVE);
        if (button != null) {
            Context applicationContext = activity.getApplicationContext();
            button.setTextColor(ContextCompat.getColor(applicationContext, R.color.colorRed));
        }
    }
}
