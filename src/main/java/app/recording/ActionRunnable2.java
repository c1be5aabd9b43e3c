/*
 * Runs one of three actions on a stored target, chosen by kind: saving changes on a
 * RecordActivity, showing a connection-failure status in a subscription screen's loading dialog,
 * or reporting a null result to a Callback. The target's runtime type must match the kind, or the
 * cast in run throws ClassCastException.
 */
package app.recording;

import com.rentatec.record.RecordActivity;
import com.rentatec.subscription.StartSubscriptionActivity;

import k7.c2_2;

import app.dialog.ProgressBarDialog;

import results.Callback;

public final class ActionRunnable2 implements Runnable {
    /**
     * 0 and 1 select fixed branches; every other value, negatives included, falls through to the
     * Callback branch.
     */
    public final int kind;
    public final Object target;

    public ActionRunnable2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                RecordActivity recordActivity = (RecordActivity) target;
                RecordActivity companion = RecordActivity.companion;
                c2_2.f(recordActivity, "this$0");
                recordActivity.saveChanges();
                return;
            }
            case 1: {
                StartSubscriptionActivity startSubscriptionActivity = (StartSubscriptionActivity) target;
                c2_2.f(startSubscriptionActivity, "this$0");
                ProgressBarDialog progressBarDialog = startSubscriptionActivity.loadingDialog;
                if (progressBarDialog != null) {
                    progressBarDialog.setStatusText("Connection failed... check internet connection");
                    return;
                } else {
                    c2_2.n("mProgressBarDialog");
                    throw null;
                }
            } default: {
                ((Callback) target).onResult(null);
                return;
            }
        }
    }
}
