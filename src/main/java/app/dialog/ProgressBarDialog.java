/*
 * Shows a non-cancelable dialog with a progress bar and a status line, and feeds updates into it
 * through the ProgressSink methods. showProgressBar builds and shows the dialog, picks one of two
 * layouts and caches the bar and text views. setMax, setProgress and setStatusText act on those
 * cached views and throw if showProgressBar has never run. The shown flag keeps a second dialog
 * from stacking, and dismissProgressBar clears it so the next showing builds a fresh dialog.
 */
package app.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.rentatec.R;

import app.progress.ProgressSink;
import kotlin.jvm.internal.Intrinsics;
import logging.AppLogger;

public final class ProgressBarDialog implements ProgressSink {
    public final Context context;
    /**
     * True from a successful showProgressBar until dismissProgressBar closes the dialog; it is the
     * only check showProgressBar makes before creating a dialog.
     */
    public boolean shown;
    public AlertDialog dialog;
    public ProgressBar progressBar;
    public TextView progressBarStatus;

    public ProgressBarDialog(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    public final void showProgressBar(String status, boolean indeterminate) {
        if (!this.shown) {
            Context context;
            context = this.context;
            // Theme id 0 lets the builder resolve the default alert dialog theme from the context,
            // and setCancelable(false) keeps back presses and outside taps from closing it.
            AlertDialog.Builder builder = new AlertDialog.Builder(context, 0);
            builder.setCancelable(false);
            AlertDialog dialog = builder.create();
            Intrinsics.checkNotNullExpressionValue(dialog, "context.let {\n          …er.create()\n            }");
            this.dialog = dialog;
            dialog.show();
            this.shown = true;
            AlertDialog dialog1 = this.dialog;
            if (dialog1 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mDialog");
                throw null;
            } else {
                Window window = dialog1.getWindow();
                Intrinsics.checkNotNull(window);
                // Only the height is changed; the width already in the window attributes is passed
                // back unchanged.
                int currentWidth = window
                        .getAttributes()
                        .width;
                Context sizingContext = this.context;
                Intrinsics.checkNotNullParameter(sizingContext, "context");
                Resources resources = sizingContext.getResources();
                // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the height is 100 dp. On a screen with
                // density 2.0 that gives 200 pixels, and the int cast truncates any fraction.
                window.setLayout(
                        currentWidth,
                        (int) TypedValue.applyDimension(
                                1,
                                100.0F,
                                resources.getDisplayMetrics()
                        )
                );
                // Both layouts must contain views with the ids progressBar and progressBarStatus,
                // or the not-null checks below throw.
                if (indeterminate) {
                    AlertDialog indeterminateDialog = this.dialog;
                    if (indeterminateDialog == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mDialog");
                        throw null;
                    }
                    indeterminateDialog.setContentView(R.layout.progress_bar_dialog_indeterminate);
                }
                else {
                    AlertDialog determinateDialog = this.dialog;
                    if (determinateDialog == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mDialog");
                        throw null;
                    }
                    determinateDialog.setContentView(R.layout.progress_bar_dialog);
                }

                AlertDialog currentDialog = this.dialog;
                if (currentDialog == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mDialog");
                    throw null;
                }
                View progressBarView = currentDialog.findViewById(R.id.progressBar);
                Intrinsics.checkNotNull(progressBarView);
                this.progressBar = (ProgressBar)progressBarView;
                currentDialog = this.dialog;
                if (currentDialog == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mDialog");
                    throw null;
                }
                View statusView = currentDialog.findViewById(R.id.progressBarStatus);
                Intrinsics.checkNotNull(statusView);
                this.progressBarStatus = (TextView)statusView;
                this.progressBarStatus.setText(status);
            }
        } else {
            // Calling again while a dialog is up only logs a warning and leaves the current
            // dialog, layout and status unchanged.
            AppLogger.Companion.w("Cannot dismiss progress bar, it is not shown");
        }
    }

    @Override
    public void setMax(int max) {
        // Fails with an uninitialized-property error unless showProgressBar has run at least once.
        ProgressBar progressBar = this.progressBar;
        if (progressBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mProgressBar");
            throw null;
        }
        progressBar.setMax(max);
    }

    @Override
    public void setProgress(int progress) {
        // Same precondition as setMax; the value goes straight to the bar, which clamps it to its
        // range.
        ProgressBar progressBar = this.progressBar;
        if (progressBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mProgressBar");
            throw null;
        }
        progressBar.setProgress(progress);
    }

    public final void dismissProgressBar() {
        // Before any showing there is no dialog, so the call only logs at debug level.
        if (this.dialog == null)
            AppLogger.Companion.d("Calling dismiss() before the ProgressBarDialog has been initialized");
        else {
            if (this.shown) {
                AppLogger.Companion.i("Dismissing progress bar");
                AlertDialog shownDialog = this.dialog;
                if (shownDialog == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mDialog");
                    throw null;
                } else {
                    shownDialog.dismiss();
                    // Clearing the flag lets the next showProgressBar build a new dialog instead
                    // of warning.
                    this.shown = false;
                }
            }

        }
    }

    public final void setStatusText(String status) {
        // Still works after dismissal, because the cached view is kept; it throws only if no
        // dialog was ever shown.
        TextView statusView = this.progressBarStatus;
        if (statusView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mProgressBarStatus");
            throw null;
        }
        statusView.setText(status);
    }
}
