package media.core;

import analytics.AnalyticsCallbacks;

import java.io.IOException;

import listeners.ListenerGroup;

import source.LoadData;
import source.LoadInfo;

public final class ActionCallback implements ListenerGroup.Event {
  /**
   * The first argument is only the StringBuilder's initial capacity and does not limit the
   * result's length.
   */
  public static String buildMessage(int baseSize, String header, long value) {
    final StringBuilder message = new StringBuilder(baseSize);
    return message.append(header).append(value).toString();
  }

  public static String buildMessageWithSuffix(int baseSize, String header, long value, String suffix) {
    final StringBuilder message = new StringBuilder(baseSize);
    return message.append(header).append(value).append(suffix).toString();
  }

  public ActionCallback(
      AnalyticsCallbacks.EventStamp eventStamp,
      LoadInfo loadInfo,
      LoadData loadData,
      IOException error,
      boolean wasCanceled) {}

  /**
   * The constructor arguments are not kept; every invoke makes the same call whatever was passed
   * in.
   */
  @Override
  public void invoke(Object obj) {
    ((AnalyticsCallbacks) obj).onLoadError();
  }
}
