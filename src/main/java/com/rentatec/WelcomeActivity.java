package com.rentatec;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * First-run welcome screen; dismissing it records that it has been shown.
 */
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
        // A synchronous commit ensures the flag is written before the activity finishes.
        edit.commit();
        finish();
    }
}
