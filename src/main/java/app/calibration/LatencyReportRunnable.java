/*
 * Runs on the UI thread to save and return the averaged latency, then closes the calibration
 * activity.
 */
package app.calibration;

import android.content.Intent;
import android.content.SharedPreferences;

import com.rentatec.record.calibration.CalibrationActivity;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

public final class LatencyReportRunnable implements Runnable {
    public final CalibrationActivity activity;
    public final int latency;

    public LatencyReportRunnable(CalibrationActivity calibrationActivity, int latency) {
        this.activity = calibrationActivity;
        this.latency = latency;
    }

    @Override
    public final void run() {
        CalibrationActivity calibrationActivity = this.activity;
        int latency = this.latency;

        List<Integer> NOTE_RESOURCES = CalibrationActivity.NOTE_RESOURCES;


        Intrinsics.checkNotNullParameter(calibrationActivity, "this$0");
        SharedPreferences.Editor edit = calibrationActivity.getSharedPreferences("latencyAverage", 0).edit();
        // With headphones the value is stored as deviceLatency, otherwise as userLatency, in the
        // private latencyAverage preferences file; commit() writes synchronously before the
        // activity finishes.
        edit.putInt(calibrationActivity.useHeadphones ? "deviceLatency" : "userLatency", latency);
        edit.commit();
        Timber.d("Detected latency of " + latency + ", withHeadphones=" + calibrationActivity.useHeadphones);
        Intent intent = new Intent();
        intent.putExtra("withHeadphones", calibrationActivity.useHeadphones);
        intent.putExtra("latencyAverage", latency);
        // Result code 1, carrying the headphone flag and the latency, lets the calling activity
        // read the outcome.
        calibrationActivity.setResult(1, intent);
        calibrationActivity.finish();
    }
}
