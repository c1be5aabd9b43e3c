/*
 * Passes a tap on a preview button to the hosting RecordActivity, together with the exact button
 * that was tapped.
 */
package app.recording;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.rentatec.record.RecordActivity;

public final class PreviewButtonClickListener implements View.OnClickListener {
    public final CameraFragment fragment;
    public final ImageView previewButton;

    public PreviewButtonClickListener(CameraFragment fragment, ImageView previewButton) {
        this.fragment = fragment;
        this.previewButton = previewButton;
    }

    @Override
    public final void onClick(View v) {
        // getActivity is null when the fragment is not attached. instanceof is then false, as it
        // is for a host of another type, and the click is ignored.
        FragmentActivity parentActivity = fragment.getActivity();
        RecordActivity recordActivity;
        if (parentActivity instanceof RecordActivity) {
            recordActivity = (RecordActivity) parentActivity;
        } else {
            recordActivity = null;
        }

        if (recordActivity != null) {
            recordActivity.onClickStartPreviewButton(previewButton);
        }
    }
}
