package media.core;

import analytics.AnalyticsCallbacks;

import android.util.Log;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import listeners.ListenerGroup;

public final class DialogCallback implements ListenerGroup.Event {
  /**
   * The message argument is not used; the builder's own content is shown. show() must come before
   * getButton.
   */
  public static Button showDialogButton(AlertDialog.Builder builder, String message, int whichButton) {
    final AlertDialog dialog = builder.create();
    dialog.show();
    return dialog.getButton(whichButton);
  }

  public static void logWarning(int position, String dummy, int windowWidthSpec, String tag) {
    // position is only the StringBuilder's initial capacity.
    final StringBuilder message = new StringBuilder(position);
    Log.w(tag, message.append(dummy).append(windowWidthSpec).toString());
  }

  /**
   * Arguments are not stored.
   */
  public DialogCallback(AnalyticsCallbacks.EventStamp eventStamp, String decoderName, long timestampMs, long durationMs) {}

  @Override
  public void invoke(Object obj) {
    AnalyticsCallbacks callbacks = (AnalyticsCallbacks) obj;
    callbacks.onDecoderInitialized();
    // All three callbacks fire in this order on every invoke.
    callbacks.onAudioDecoderInitialized();
    callbacks.onAudioDecoderReady();
  }
}
