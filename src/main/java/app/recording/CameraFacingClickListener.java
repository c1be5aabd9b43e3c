/*
 * Click handler that flips the activity's camera view between front and back facing.
 */
package app.recording;

import android.view.View;

import com.otaliastudios.cameraview.controls.Facing;

import com.rentatec.record.RecordActivity;
import com.otaliastudios.cameraview.CameraView;

import kotlin.jvm.internal.Intrinsics;

public final class CameraFacingClickListener implements View.OnClickListener {
    public final RecordActivity activity;

    public CameraFacingClickListener(RecordActivity recordActivity) {
        this.activity = recordActivity;
    }

    @Override
    public final void onClick(View it) {
        RecordActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // The facing control is disabled before the switch is requested, and this listener never
        // re-enables it.
        activity.setFacingEnabled(false);
        CameraView cameraView = activity.getCameraView();

        // Switch between the two camera facings
        if (cameraView != null) {
            int ordinal = cameraView.getFacing().ordinal();
            // Ordinal 0 requests FRONT and 1 requests BACK; any other ordinal, or a null camera
            // view, leaves the facing unchanged.
            if (ordinal == 0) {
                cameraView.setFacing(Facing.FRONT);
            } else if (ordinal == 1) {
                cameraView.setFacing(Facing.BACK);
            }
        }
    }
}
