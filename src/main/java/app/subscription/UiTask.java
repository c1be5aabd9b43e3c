/*
 * Runs one of two small UI actions chosen by the type given at construction, casting the shared
 * target to the activity that action needs. Type 0 updates the subscription loading dialog's text;
 * every other type builds a default ad request for the upload activity's banner and posts its
 * loading to the UI thread.
 */
package app.subscription;

import app.upload.AdLoadRunnable;

import com.google.android.gms.ads.AdRequest;

import app.dialog.ProgressBarDialog;

import androidx.appcompat.app.AppCompatActivity;

import com.rentatec.R;
import com.rentatec.subscription.StartSubscriptionActivity;
import com.rentatec.video.upload.UploadVideoActivity;
import com.google.android.gms.ads.AdView;

import kotlin.jvm.internal.Intrinsics;

public final class UiTask implements Runnable {
    public final int type;
    public final Object target;

    @Override
    public final void run() {
        // A type whose target is not the matching activity class fails with ClassCastException.
        switch (type) {
            case 0:
                StartSubscriptionActivity subscriptionActivity = (StartSubscriptionActivity) target;
                StartSubscriptionActivity companion = StartSubscriptionActivity.Companion;
                Intrinsics.checkNotNullParameter(subscriptionActivity, "this$0");
                ProgressBarDialog progressBarDialog = subscriptionActivity.loadingDialog;
                if (progressBarDialog != null) {
                    progressBarDialog.setStatusText("Pulling product details");
                } else {
                    // The loading dialog must exist before this task runs.
                    Intrinsics.throwUninitializedPropertyAccessException("mProgressBarDialog");
                    throw null;
                }
                break;
            default:
                UploadVideoActivity uploadVideoActivity = (UploadVideoActivity) target;
                int defaultResult = UploadVideoActivity.DEFAULT_RESULT;
                Intrinsics.checkNotNullParameter(uploadVideoActivity, "this$0");
                final AdView adView = (AdView) uploadVideoActivity.findViewById(R.id.adView);
                // The request comes from a fresh builder with no options set.
                AdRequest adRequest = new AdRequest(new AdRequest.Builder());
                uploadVideoActivity.runOnUiThread(new AdLoadRunnable(adView, adRequest));
        }
    }

    public UiTask(AppCompatActivity activity, int type) {
        this.type = type;
        target = activity;
    }
}
