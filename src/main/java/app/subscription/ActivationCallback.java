/*
 * Acts as one callback object for three unrelated roles, casting a single untyped target to
 * whatever each role needs: an exception for an audio listener, a subtitle decoder that takes back
 * spent buffers, or the subscription activity after acknowledgement. The target passed in must
 * match the role in use, or the first callback fails with a ClassCastException.
 */
package app.subscription;

import app.dialog.ProgressBarDialog;
import app.dialog.ValidatorCallback;

import audio.AudioEventDispatcher;

import billing.AcknowledgeListener;
import billing.BillingResponse;

import com.rentatec.subscription.StartSubscriptionActivity;

import decoder.OutputBuffer;

import events.ListenerEvent;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import subtitle.SubtitleDecoder;

public final class ActivationCallback implements ListenerEvent, OutputBuffer.Owner, AcknowledgeListener {
    public final Object target;

    public ActivationCallback(Object obj) {
        target = obj;
    }

    @Override
    public void invoke(Object obj) {
        // The target must be the exception to report; each listener the dispatcher passes in
        // receives it unchanged.
        Exception exception = (Exception) this.target;
        ((AudioEventDispatcher.Listener) obj).onError(exception);
    }

    @Override
    public void releaseOutputBuffer(OutputBuffer item) {
        SubtitleDecoder decoder = (SubtitleDecoder) target;
        SubtitleDecoder.DecodedBuffer buffer = (SubtitleDecoder.DecodedBuffer) item;
        Objects.requireNonNull(decoder);
        // Flags and payload are cleared before the buffer rejoins the decoder's pool, so a later
        // reuse starts empty.
        buffer.flags = 0;
        buffer.payload = null;
        decoder.availableBuffers.add(buffer);
    }

    public void onAcknowledged(BillingResponse billingResult) {
        StartSubscriptionActivity subscriptionActivity = (StartSubscriptionActivity) target;
        StartSubscriptionActivity companion = StartSubscriptionActivity.Companion;
        Intrinsics.checkNotNullParameter(subscriptionActivity, "this$0");
        ProgressBarDialog progressBarDialog = subscriptionActivity.loadingDialog;
        // The dialog must exist before acknowledgement completes; a null field throws instead of
        // skipping the dismissal.
        if (progressBarDialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mProgressBarDialog");
            throw null;
        }
        progressBarDialog.dismissProgressBar();
        ValidatorCallback validatorCallback = new ValidatorCallback(subscriptionActivity);
        validatorCallback.showDialog("Subscription activated");
    }
}
