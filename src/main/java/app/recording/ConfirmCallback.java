/*
 * A Kotlin one-argument function that passes a Boolean answer on to onConfirm and then dismisses
 * the progress bar dialog.
 */
package app.recording;

import kotlin.Unit;
import app.dialog.ProgressBarDialog;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ConfirmCallback extends Lambda implements Function1 {

    public final Function1<? super Boolean, Unit> onConfirm;
    public final ProgressBarDialog controller;

    public ConfirmCallback(
            Function1<? super Boolean, Unit> onConfirm,
            ProgressBarDialog controller
    ) {
        // 1 is the arity this Function1 reports to Kotlin.
        super(1);
        this.onConfirm = onConfirm;
        this.controller = controller;
    }

    @Override
    public Object invoke(Object obj) {

        // Unboxing makes a null argument throw NullPointerException.
        boolean selectionId = (Boolean) obj;

        onConfirm.invoke(selectionId);
        // Dismissal runs only after onConfirm returns, so the progress bar stays up while that
        // handler runs.
        controller.dismissProgressBar();

        return Unit.INSTANCE;
    }
}
