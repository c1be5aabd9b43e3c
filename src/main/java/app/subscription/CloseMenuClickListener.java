/*
 * Menu item listener that finishes the given subscription activity when its item is clicked.
 */
package app.subscription;

import android.view.MenuItem;

import com.rentatec.subscription.StartSubscriptionActivity;

import kotlin.jvm.internal.Intrinsics;

public final class CloseMenuClickListener implements MenuItem.OnMenuItemClickListener {

    /**
     * StartSubscriptionActivity instance that is finished when the menu item is clicked.
     */
    public final StartSubscriptionActivity activity;

    public CloseMenuClickListener(StartSubscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        Intrinsics.checkNotNullParameter(this.activity, "this$0");
        this.activity.finish();
        // Returning true tells Android the click was handled.
        return true;
    }
}
