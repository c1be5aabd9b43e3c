/*
 * Bundles several callback roles over one untyped target plus a kind tag. The roles are reloading
 * an engine loader, recording latency, delivering timeline changes, handing out engine sessions or
 * ad events, and handling web view initialization results. Each method casts target to the type
 * its role needs, so an instance must be built with the target that matches the callback it will
 * serve. Kind only matters in onResult.
 */
package app.common;

import com.google.android.exoplayer2.Player;

import ads.AdEvent;
import ads.AdEventTarget;
import ads.EngineLoader;
import ads.EngineReference;
import ads.EngineSession;
import ads.ErrorReporter;
import ads.InitCallback;
import ads.JsEngine;
import ads.LatencyTracker;
import ads.ReadyCallback;
import ads.ResultCallback;
import ads.RuntimeState;
import ads.SessionReceiver;
import ads.SettableReference;
import ads.TimingCallback;
import ads.ToggleCallback;

import logging.AdLogger;

public final class TaggedCallback implements ListenerNotifier.Invocation,ToggleCallback,TimingCallback,ReadyCallback,InitCallback,ResultCallback {
    public final int kind;

    public final Object target;

    public TaggedCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onSignalChanged(boolean signal) {
        // The signal value is not consulted: any change reloads the loader with its own stored
        // request.
        EngineLoader loader = (EngineLoader) this.target;

        loader.load(loader.request);
    }

    /**
     * Converts a start timestamp to elapsed wall-clock time and leaves the three middle fields
     * null. For example, a start of 1000 ms with now at 1250 ms records 250.
     */
    @Override
    public final void recordTiming(int type, long startMillis, String detail) {
        ((LatencyTracker) this.target).record(type, System.currentTimeMillis() - startMillis, null, null, null, detail);
    }

    @Override
    public void applyTo(Player.EventListener listener) {
        PlayerImpl.PlaybackUpdate update = (PlayerImpl.PlaybackUpdate) target;
        listener.onTimelineChanged(update.playbackInfo.timeline, update.timelineChangeReason);
    }

    @Override
    public final void onResult(Object obj) {
        // Kind 3 opens a new session on the supplied engine and hands it to the reference's
        // receiver. Any other kind forwards the stored ad event to the supplied object.
        switch (this.kind) {
            case 3:
                JsEngine engine = (JsEngine) obj;
                AdLogger.debug("Getting a new session for JS Engine.");
                SettableReference reference = (EngineReference) this.target;
                EngineSession session = engine.createSession();
                ((SessionReceiver) reference.receiver).receive(session);
                return;
            default:
                AdEvent event = (AdEvent) this.target;
                ((AdEventTarget) obj).handleEvent(event);
                return;
        }
    }

    @Override
    public final void onInitError(Throwable error) {
        RuntimeState runtime = core.Services.instance.runtime;
        // Reports the error with the runtime's context and version info, then records an event on
        // the signal generator with the error's message as the reason, and finally logs it.
        ErrorReporter.forContext(runtime.context, runtime.versionInfo).report(error, "SignalGeneratorImpl.initializeWebViewForSignalCollection");
        signals.SignalGenerator.reportEvent((signals.SignalGenerator) target, "sgf", "sgf_reason", error.getMessage());
        AdLogger.error("Failed to initialize webview for loading SDKCore. ", error);
    }

    /**
     * Same elapsed-time calculation as recordTiming, but records only the type and duration.
     */
    @Override
    public final void recordDuration(int type, long startMillis) {
        ((LatencyTracker) this.target).recordElapsed(type, System.currentTimeMillis() - startMillis);
    }

    @Override
    public final void onInitialized(Object obj) {
        signals.InitResult result = (signals.InitResult) obj;
        AdLogger.info("Initialized webview successfully for SDKCore.");
    }
}
