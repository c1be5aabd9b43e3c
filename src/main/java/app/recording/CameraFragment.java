/*
 * Inflates a camera layout chosen by name from the fragment arguments, then puts a centred
 * plus-icon button into every container tagged as a preview container. Each button's click goes
 * through PreviewButtonClickListener to the host RecordActivity. onCreateView needs a non-empty
 * "cameraLayoutId" argument, and the layout it inflates is where onViewCreated searches for the
 * tagged containers.
 */
package app.recording;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.rentatec.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import logging.AppLogger;
import app.ui.Dialogs;

public final class CameraFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = this.getArguments();
        // A fragment created without arguments fails at once with IllegalStateException.
        if (arguments == null) {
            throw new IllegalStateException("Fragment " + this + " does not have any arguments.");
        } else {
            String cameraLayoutId = arguments.getString("cameraLayoutId");
            Objects.requireNonNull(cameraLayoutId);
            AppLogger.Companion.debug("Creating CameraFragmentView with cameraLayoutId=" + cameraLayoutId);
            // A missing key fails at requireNonNull and an empty one fails here, so only a
            // non-empty name reaches the resource lookup.
            if (cameraLayoutId.length() == 0) {
                throw new IllegalStateException("cameraLayoutId cannot be empty");
            } else {
                // The layout is looked up by its resource name
                int layoutResId = this.getResources().getIdentifier(cameraLayoutId, "layout", this.requireContext().getPackageName());
                // getIdentifier gives 0 when no layout has that name. attachToRoot is false
                // because the fragment manager adds the returned view to the container itself.
                return inflater.inflate(layoutResId, container, false);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Dialogs.Companion dialogs = Dialogs.Companion;
        ViewGroup root = (ViewGroup) view;
        String containerTag = this.getString(R.string.preview_container);
        // Matching is by tag string, so any number of containers can share the preview_container
        // tag; zero matches just adds no buttons.
        ArrayList<View> previewContainers = dialogs.findViewsByTag(root, containerTag);
        AppLogger.Companion.debug("Found " + previewContainers.size() + " previewContainers");
        Iterator<View> containerView = previewContainers.iterator();

        while (containerView.hasNext()) {
            // Each tagged view is cast to FrameLayout, so a tagged view of another type throws
            // ClassCastException here.
            FrameLayout previewLayoutContainer = (FrameLayout) containerView.next();
            ImageView previewButton = new ImageView(this.getContext());
            previewButton.setTag(this.getString(R.string.preview_button));
            previewButton.setBackgroundResource(R.drawable.icon_plus);
            // -2 is WRAP_CONTENT for both width and height, and 17 is Gravity.CENTER, which
            // centres the icon in its container.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
            layoutParams.gravity = 17;
            previewButton.setLayoutParams(layoutParams);
            previewLayoutContainer.addView(previewButton);
            // The listener is given this exact button, so the click passes that button on to the
            // activity.
            previewButton.setOnClickListener(new PreviewButtonClickListener(this, previewButton));
        }

    }
}
