/*
 * Runnable that logs that the user is not a subscriber and opens the subscription screen from the
 * given activity.
 */
package app.subscription;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.ComponentActivity;

import com.rentatec.subscription.StartSubscriptionActivity;

import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

public final class OpenSubscriptionRunnable implements Runnable {

    public final ComponentActivity activity;

    public OpenSubscriptionRunnable(ComponentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Activity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "$activity");
        Timber.d("Not a premium subscriber, starting subscription activity");
        // Starting from an Activity context puts the new screen on that activity's task, so no
        // new-task flag is needed.
        activity.startActivity(new Intent(activity, StartSubscriptionActivity.class));
    }
}
