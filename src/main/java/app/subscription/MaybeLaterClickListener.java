/*
 * Click listener behind the "maybe later" choice: the given subscription activity is finished when
 * the view is clicked.
 */
package app.subscription;

import android.view.View;

import com.rentatec.subscription.StartSubscriptionActivity;

import kotlin.jvm.internal.Intrinsics;

public final class MaybeLaterClickListener implements View.OnClickListener {

    /**
     * StartSubscriptionActivity instance that is finished when the view is clicked.
     */
    public final StartSubscriptionActivity activity;

    public MaybeLaterClickListener(StartSubscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Fails at once if no activity was given, before finish is called.
        Intrinsics.checkNotNullParameter(this.activity, "this$0");
        this.activity.finish();
    }
}
