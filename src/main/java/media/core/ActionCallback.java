/*
 * Carries one load-error report to an analytics listener. The constructor captures the event time,
 * load info, media data, exception and cancel flag, and invoke hands them unchanged to
 * onLoadError. Two static helpers build a string from a header, a long and an optional suffix.
 */
package media.core;

import com.google.android.exoplayer2.analytics.AnalyticsListener;

import java.io.IOException;

import com.google.android.exoplayer2.util.ListenerSet;

import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.LoadEventInfo;

public final class ActionCallback implements ListenerSet.Event {
  /**
   * baseSize only sets the builder's starting capacity and does not limit the length; for example
   * (16, "size=", 42) gives "size=42".
   */
  public static String buildMessage(int baseSize, String header, long value) {
    final StringBuilder message = new StringBuilder(baseSize);
    return message.append(header).append(value).toString();
  }

  /**
   * Works like buildMessage, with the suffix appended after the number; ("n=", 5, "ms") gives
   * "n=5ms".
   */
  public static String buildMessageWithSuffix(int baseSize, String header, long value, String suffix) {
    final StringBuilder message = new StringBuilder(baseSize);
    return message.append(header).append(value).append(suffix).toString();
  }

  private final AnalyticsListener.EventTime eventStamp;
  private final LoadEventInfo loadInfo;
  private final MediaLoadData loadData;
  private final IOException error;
  private final boolean wasCanceled;

  public ActionCallback(
      AnalyticsListener.EventTime eventStamp,
      LoadEventInfo loadInfo,
      MediaLoadData loadData,
      IOException error,
      boolean wasCanceled) {
    this.eventStamp = eventStamp;
    this.loadInfo = loadInfo;
    this.loadData = loadData;
    this.error = error;
    this.wasCanceled = wasCanceled;
  }

  /**
   * Every invoke passes the constructor arguments on to the listener's load error callback.
   */
  @Override
  public void invoke(Object obj) {
    ((AnalyticsListener) obj).onLoadError(eventStamp, loadInfo, loadData, error, wasCanceled);
  }
}
