package app.completed;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.rentatec.R;
import com.rentatec.video.CompleteVideoViewer;

import app.alerts.AlertButtons;
import app.quality.VideoQuality;

public final class QualityPickerListener implements DialogInterface.OnClickListener {

    public final CompleteVideoViewer activity;

    public QualityPickerListener(CompleteVideoViewer activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The clicked index picks a quality from VideoQuality.values(), so the list items must be
        // in the same order.
        int quality = VideoQuality.values()[which];
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("(" + VideoQuality.shortName(quality) + ") - " + VideoQuality.displayName(quality));
        builder.setPositiveButton("Continue", new QualityConfirmListener(activity, quality));
        builder.setNegativeButton("Cancel", QualityCancelListener.INSTANCE);
        builder.setCancelable(false);
        // -2 selects the negative "Cancel" button, which is colored red.
        Button button = AlertButtons.createAndGetButton(builder, "this.let {\n            v\u2026uilder.create()\n        }", -2);
        if (button != null) {
            // The application context is used to resolve the color.
            Context applicationContext = activity.getApplicationContext();
            button.setTextColor(e0.a_2.c_2.a(applicationContext, R.color.colorRed));
        }
    }
}
