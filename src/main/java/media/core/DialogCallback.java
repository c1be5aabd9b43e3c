/*
 * Reports an audio decoder's initialisation to an analytics listener. Two static helpers sit
 * beside it: one creates and shows a dialog and returns one of its buttons, and the other logs a
 * warning built from a string and an int.
 */
package media.core;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.analytics.AnalyticsListener;

import android.util.Log;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.google.android.exoplayer2.util.ListenerSet;

public final class DialogCallback implements ListenerSet.Event {
  /**
   * The dialog is shown before getButton because an AlertDialog builds its buttons when it is
   * first shown; asking earlier can return null.
   */
  public static Button showDialogButton(AlertDialog.Builder builder, String message, int whichButton) {
    final AlertDialog dialog = builder.create();
    dialog.show();
    return dialog.getButton(whichButton);
  }

  /**
   * The first argument only sets the builder's starting capacity; the logged text is the string
   * followed by the int.
   */
  public static void logWarning(int position, String dummy, int windowWidthSpec, String tag) {
    final StringBuilder message = new StringBuilder(position);
    Log.w(tag, message.append(dummy).append(windowWidthSpec).toString());
  }

  private final AnalyticsListener.EventTime eventStamp;
  private final String decoderName;
  private final long timestampMs;
  private final long durationMs;

  /**
   * The arguments are passed on to each of the three callbacks.
   */
  public DialogCallback(AnalyticsListener.EventTime eventStamp, String decoderName, long timestampMs, long durationMs) {
    this.eventStamp = eventStamp;
    this.decoderName = decoderName;
    this.timestampMs = timestampMs;
    this.durationMs = durationMs;
  }

  @Override
  public void invoke(Object obj) {
    AnalyticsListener callbacks = (AnalyticsListener) obj;
    // The generic callback is tagged with the audio track type. The two audio-specific overloads
    // then follow with the same decoder name.
    callbacks.onDecoderInitialized(eventStamp, C.TRACK_TYPE_AUDIO, decoderName, durationMs);
    callbacks.onAudioDecoderInitialized(eventStamp, decoderName, durationMs);
    callbacks.onAudioDecoderInitialized(eventStamp, decoderName, timestampMs, durationMs);
  }
}
