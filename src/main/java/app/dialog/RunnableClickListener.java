/*
 * Adapts a Runnable into a dialog click listener that runs it on any click, whatever the dialog or
 * button. ValidatorCallback uses it to attach DismissAndFinishRunnable to its Okay button.
 */
package app.dialog;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

public final class RunnableClickListener implements DialogInterface.OnClickListener {
    public final Runnable onSuccessRunnable;

    public RunnableClickListener(Runnable onSuccessRunnable) {
        this.onSuccessRunnable = onSuccessRunnable;
    }

    @Override
    public final void onClick(
            DialogInterface dialogInterface,
            int n
    ) {
        Intrinsics.checkNotNullParameter(onSuccessRunnable, "$onSuccessRunnable");
        onSuccessRunnable.run();
    }
}
