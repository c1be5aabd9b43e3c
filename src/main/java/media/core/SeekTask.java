/*
 * When run, reports an audio underrun to the dispatcher's listener. It forwards the buffer size,
 * the buffer duration and the elapsed time captured at construction.
 */
package media.core;

import audioevents.AudioEventDispatcher;

public final class SeekTask implements Runnable {
  public final AudioEventDispatcher dispatcher;
  public final int bufferSize;
  public final long bufferSizeMs;
  public final long elapsedMs;

  public SeekTask(AudioEventDispatcher dispatcher, int bufferSize, long bufferSizeMs, long elapsedMs) {
    this.dispatcher = dispatcher;
    this.bufferSize = bufferSize;
    this.bufferSizeMs = bufferSizeMs;
    this.elapsedMs = elapsedMs;
  }

  @Override
  public final void run() {
    dispatcher.listener.onAudioUnderrun(bufferSize, bufferSizeMs, elapsedMs);
  }
}
