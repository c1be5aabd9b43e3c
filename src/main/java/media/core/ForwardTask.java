/*
 * When run, delivers an audio decoder's initialisation to the dispatcher's listener. It passes the
 * decoder name and both time values captured at construction, for any code that accepts a
 * Runnable.
 */
package media.core;

import audioevents.AudioEventDispatcher;

public final class ForwardTask implements Runnable {
  public final AudioEventDispatcher dispatcher;
  public final String decoderName;
  public final long timestampMs;
  public final long durationMs;

  public ForwardTask(AudioEventDispatcher dispatcher, String decoderName, long timestampMs, long durationMs) {
    this.dispatcher = dispatcher;
    this.decoderName = decoderName;
    this.timestampMs = timestampMs;
    this.durationMs = durationMs;
  }

  @Override
  public final void run() {
    dispatcher.listener.onAudioDecoderInitialized(decoderName, timestampMs, durationMs);
  }
}
