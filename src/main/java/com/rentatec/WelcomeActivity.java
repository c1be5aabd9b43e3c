/*
 * First-run welcome screen. The okay button records that the screen has been shown and closes it.
 * The calibrate button opens CalibrationActivity; when it returns a result, the measured latency
 * is written into the result text and the view flipper advances to the next page.
 */
package com.rentatec;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;

import com.rentatec.record.calibration.CalibrationActivity;

import kotlin.jvm.internal.Intrinsics;

public final class WelcomeActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_welcome);
        View calibrationViewFlipper = findViewById(R.id.calibrationViewFlipper);
        Intrinsics.checkNotNullExpressionValue(calibrationViewFlipper, "findViewById(R.id.calibrationViewFlipper)");

        ViewFlipper flipper = (ViewFlipper) calibrationViewFlipper;
    }

    public final void onClickOkay(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        SharedPreferences.Editor edit = getSharedPreferences("newUserInformation", 0).edit();
        edit.putBoolean("newUserInformationShown", true);
        // commit writes synchronously, so the flag is stored before finish(); SplashActivity reads
        // the same file and key to stop reopening this screen.
        edit.commit();
        finish();
    }

    /** Measures the user's latency: the calibration screen's result comes back here. */
    public final void onClickCalibrate(View view) {
        // Request code 1 is the only one onActivityResult accepts.
        startActivityForResult(new Intent(this, CalibrationActivity.class), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The calibration screen answers result code 1 with the measured average.
        if (requestCode == 1 && resultCode == 1 && data != null) {
            TextView result = findViewById(R.id.calibrationResult);
            // latencyAverage defaults to 0 when the extra is missing; the number is formatted into
            // the calibration_done string.
            result.setText(getString(R.string.calibration_done, data.getIntExtra("latencyAverage", 0)));
            ((ViewFlipper) findViewById(R.id.calibrationViewFlipper)).showNext();
        }
    }
}
