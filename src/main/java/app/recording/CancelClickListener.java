/*
 * Handles the cancel button according to the activity's current view, found through
 * FlipperState.toIndex(state). Index 2 backs out to the preview: cancel and facing controls are
 * hidden, views are reset, preview buttons are shown and state becomes 1. Index 5 asks for
 * confirmation before exiting without saving, and any other index only logs that nothing can be
 * cancelled.
 */
package app.recording;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import androidx.core.content.ContextCompat;

import com.rentatec.R;
import com.rentatec.record.RecordActivity;

import app.subscription.DialogNoOp;

import dialogs.DialogCancelAdapter;
import dialogs.DialogClickAdapter;

import kotlin.jvm.internal.Intrinsics;

import logging.AppLogger;

import state.FlipperState;

import viewnames.ViewNames;

public final class CancelClickListener implements View.OnClickListener {
    public final RecordActivity activity;

    public CancelClickListener(RecordActivity recordActivity) {
        this.activity = recordActivity;
    }

    @Override
    public final void onClick(View view) {
        RecordActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        int index = FlipperState.toIndex(activity.state);
        if (index == 2) {
            activity.setCancelVisible(false);
            activity.setFacingVisible(false);
            activity.setFacingEnabled(false);
            activity.resetViews();
            // 0 is View.VISIBLE.
            activity.setPreviewButtonsVisibility(0);
            activity.setState(1);
        } else if (index != 5) {
            AppLogger.Logger appLogger = AppLogger.instance;
            StringBuilder sb = new StringBuilder();
            sb.append("No active view can be cancelled: flipperView: ");
            sb.append(ViewNames.nameOf(activity.state));
            appLogger.debug(sb.toString());
        } else {
            // ActionRunnable is wrapped for the Yes button and DialogNoOp for No.
            ActionRunnable action = new ActionRunnable(activity, 0);
            DialogNoOp noOp = DialogNoOp.INSTANCE;

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Exit without saving?");
            DialogClickAdapter dialogClickAdapter = new DialogClickAdapter(action);
            builder.setPositiveButton("Yes", dialogClickAdapter);
            DialogCancelAdapter dialogCancelAdapter = new DialogCancelAdapter(noOp);
            builder.setNegativeButton("No", dialogCancelAdapter);
            // Not cancelable, so the back key or an outside tap cannot close the dialog; one of
            // the two buttons must be chosen.
            builder.setCancelable(false);
            AlertDialog dialog = builder.create();
            Intrinsics.checkNotNullExpressionValue(dialog, "context.let {\n          \u2026er.create()\n            }");
            dialog.show();
            // The No button is recolored only after show(), because AlertDialog creates its
            // buttons then and getButton returns null before that.
            int color = ContextCompat.getColor(activity, R.color.colorRed);
            Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            if (negativeButton != null) {
                negativeButton.setTextColor(color);
            }
        }
    }
}
