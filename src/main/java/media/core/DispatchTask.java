/*
 * Runs one deferred delivery, chosen by the mode given at construction. Each branch casts target
 * and argument to the types it needs: audio-enabled counters, video-disabled counters, a video
 * command map, an event payload, a stream copied into a file descriptor, or the completion of a
 * codec flush. A target of the wrong type for the mode fails at the cast when run.
 */
package media.core;

import ads.CodecAdapter;
import ads.CodecCallback;
import ads.EventPayload;
import ads.EventSource;
import ads.VideoEventRelay;

import android.os.ParcelFileDescriptor;

import audioevents.AudioEventDispatcher;

import com.google.android.exoplayer2.decoder.DecoderCounters;

import com.google.android.gms.common.util.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import video.VideoEvents;

public final class DispatchTask implements Runnable {
  public final int mode;
  public final Object target;
  public final Object argument;

  public DispatchTask(Object target, Object argument, int mode) {
    this.mode = mode;
    this.target = target;
    this.argument = argument;
  }

  @Override
  public final void run() {
    switch (mode) {
      case 0:
        ((AudioEventDispatcher) target).listener.onAudioEnabled((DecoderCounters) argument);
        return;
      case 1: {
        VideoEvents.Dispatcher dispatcher = (VideoEvents.Dispatcher) target;
        DecoderCounters stats = (DecoderCounters) argument;
        // Takes the lock so earlier writes to the stats are visible.
        synchronized (stats) {}
        dispatcher.listener.onVideoDisabled(stats);
        return;
      }
      case 2:
        ((VideoEventRelay) target).receiver.dispatchEvent("pubVideoCmd", (Map) this.argument);
        return;
      case 3:
        ((EventSource) target).session.sink.accept((EventPayload) argument);
        return;
      // Copies the input stream into the descriptor. Closing the wrapping output stream also
      // closes the descriptor.
      case 4: {
        InputStream input = (InputStream) target;
        ParcelFileDescriptor descriptor = (ParcelFileDescriptor) argument;
        try {
          OutputStream output = new ParcelFileDescriptor.AutoCloseOutputStream(descriptor);
          try {
            IOUtils.copyStream(input, output, false, 1024);
          } catch (Throwable e) {
            try {
              output.close();
            } catch (Throwable ignored) {
            }
            throw e;
          }
          output.close();
        } catch (IOException e) {
          if (input != null) {
            try {
              input.close();
            } catch (Throwable ignored) {
            }
          }
          return;
        } catch (RuntimeException | Error e) {
          if (input != null) {
            try {
              input.close();
            } catch (Throwable ignored) {
            }
          }
          throw e;
        }
        try {
          input.close();
        } catch (IOException e) {
          // Closing failures are ignored.
        }
        return;
      }
      // Any mode outside 0 to 4 completes one queued flush. Under the callback's lock the pending
      // count drops by one, unless the callback is shut down, and only the step that reaches zero
      // flushes and restarts the codec. With two flushes queued, the first run leaves 1 and does
      // nothing, and the second reaches 0 and restarts. Going below zero records an
      // IllegalStateException.
      default: {
        CodecCallback callback = (CodecCallback) target;
        Runnable onFlushed = (Runnable) argument;
        synchronized (callback.lock) {
          if (!callback.shutDown) {
            long pending = --callback.pendingFlushCount;
            if (pending <= 0L) {
              if (pending < 0L) {
                callback.setInternalException(new IllegalStateException());
              } else {
                callback.flushInternal();
                try {
                  ((CodecAdapter) onFlushed).codec.start();
                } catch (IllegalStateException e) {
                  callback.setInternalException(e);
                } catch (Exception e) {
                  // Other start failures are wrapped, so the stored error here is an
                  // IllegalStateException in every path.
                  callback.setInternalException(new IllegalStateException(e));
                }
              }
            }
          }
        }
        return;
      }
    }
  }
}
