/*
 * Logs every focus change of the BPM field and, when the field loses focus, resets the activity's
 * bpm to 100 if it lies outside the accepted range.
 */
package app.recording;

import android.view.View;
import android.widget.EditText;

import com.rentatec.record.RecordActivity;

import kotlin.jvm.internal.Intrinsics;

import logging.AppLogger;

public final class FocusBoundsListener implements View.OnFocusChangeListener {
    public final EditText bpmEditText;

    public final RecordActivity activity;

    public FocusBoundsListener(RecordActivity recordActivity, EditText editText) {
        this.activity = recordActivity;
        this.bpmEditText = editText;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        RecordActivity activity = this.activity;
        EditText bpmEditText = this.bpmEditText;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        AppLogger.Logger logger = AppLogger.instance;
        StringBuilder sb = new StringBuilder();
        sb.append("focus change listener ");
        sb.append(view);
        sb.append(", ");
        sb.append(z);
        logger.debug(sb.toString());
        // On focus loss, an out-of-range value is reset to 100
        if (!z) {
            int i = activity.bpm;
            if (!(40 <= i && i < 219)) {
                activity.bpm = 100;
                bpmEditText.setText(String.valueOf(100));
            }
        }
    }
}
