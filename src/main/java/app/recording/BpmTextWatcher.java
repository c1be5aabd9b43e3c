/*
 * Keeps RecordActivity.bpm in step with the BPM text field by parsing the text on every change;
 * the before and after hooks do nothing.
 */
package app.recording;

import android.text.Editable;
import android.text.TextWatcher;

import com.rentatec.record.RecordActivity;

import logging.AppLogger;

public final class BpmTextWatcher implements TextWatcher {
    public final RecordActivity activity;

    public BpmTextWatcher(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        AppLogger.Companion.debug("BPM Text: " + s + ", Start: " + start + ", Before: " + before + ", Count: " + count);
        // Empty input and values with a leading zero leave the BPM unchanged
        if (!(s == null ? true : s.length() == 0) && !s.toString().startsWith("0")) {
            // For example "120" sets bpm to 120, while "" or "08" leave it as it is. Text that
            // Integer.parseInt cannot read, such as non-digits or a number past int range, throws
            // from inside the watcher.
            int bpm = Integer.parseInt(s.toString());
            activity.bpm = bpm;
        }

    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
