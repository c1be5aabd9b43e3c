package app.recording;

import app.core.Unit;
import app.dialog.ProgressBarDialog;
import app.functions.UnaryFunction;
import app.internal.LambdaBase;

/**
 * Passes a confirmation result on to onConfirm, then hides the progress bar.
 */
public final class ConfirmCallback extends LambdaBase implements UnaryFunction {

    public final UnaryFunction<Boolean, Unit> onConfirm;
    public final ProgressBarDialog controller;

    public ConfirmCallback(
            UnaryFunction<? super Boolean, Unit> onConfirm,
            ProgressBarDialog controller
    ) {
        super(1);
        this.onConfirm = (UnaryFunction<Boolean, Unit>) onConfirm;
        this.controller = controller;
    }

    @Override
    public Object invoke(Object obj) {

        boolean selectionId = (Boolean) obj;

        onConfirm.invoke(selectionId);
        // The bar is dismissed only after onConfirm returns. If onConfirm throws, the bar stays
        // visible.
        controller.dismissProgressBar();

        return Unit.INSTANCE;
    }
}
