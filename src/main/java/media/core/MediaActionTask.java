/*
 * Runs one of three deferred actions, chosen by the mode. Mode 0 tells an audio listener about a
 * new input format, and mode 1 hands a GMSG URI to an ad web view's client. Any other mode sends a
 * consent request to a measurement service. The three-argument constructor takes the mode
 * directly; the two-argument one fixes mode 2.
 */
package media.core;

import ads.AdWebViewClient;
import ads.BaseAdWebView;
import ads.GmsgForwarder;

import adsupport.AdLog;

import android.net.Uri;
import android.os.RemoteException;

import com.google.android.exoplayer2.Format;

import audioevents.AudioEventDispatcher;

import java.util.Objects;

import measurement.ConsentRequest;
import measurement.MeasurementService;
import measurement.ServiceClient;

import wrappers.ViewWrapper;

public final class MediaActionTask implements Runnable {
  public final int mode;
  public final Object target;
  public final Object argument;

  public MediaActionTask(Object target, Object argument, int mode) {
    this.mode = mode;
    this.target = target;
    this.argument = argument;
  }

  @Override
  public final void run() {
    switch (this.mode) {
      case 0:
        ((AudioEventDispatcher) target).listener.onAudioInputFormatChanged((Format) argument);
        return;
      case 1: {
        ViewWrapper wrapper = ((GmsgForwarder) target).wrapper;
        Uri uri = Uri.parse((String) argument);
        AdWebViewClient client = ((BaseAdWebView) wrapper.view).webViewClient;
        // A web view without a client only logs the error, so the GMSG is dropped.
        if (client == null) {
          AdLog.error("Unable to pass GMSG, no AdWebViewClient for AdWebView!");
        } else {
          client.handleGmsg(uri);
        }
        return;
      }
      // With no bound service the request is not sent and only an error is logged.
      // afterServiceCall runs only when the send succeeds, and a RemoteException is logged rather
      // than thrown.
      default: {
        MeasurementService service = ((ServiceClient) argument).service;
        if (service == null) {
          ((ServiceClient) argument).host.logger().errors.write("Failed to send consent settings to service");
          return;
        }
        try {
          Objects.requireNonNull(((ConsentRequest) target), "null reference");
          service.sendConsentSettings(((ConsentRequest) target));
          ((ServiceClient) argument).afterServiceCall();
        } catch (RemoteException e) {
          ((ServiceClient) argument).host.logger().errors.writeWithValue("Failed to send consent settings to the service", e);
        }
        return;
      }
    }
  }

  public MediaActionTask(ServiceClient client, ConsentRequest targ) {
    mode = 2;
    argument = client;
    target = targ;
  }
}
