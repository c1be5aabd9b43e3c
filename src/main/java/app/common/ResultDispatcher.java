/*
 * Delivers a stored payload either as a player-state change to an event listener or, on result, to
 * a callback chosen by kind. The payload's type must match the kind: kind 1 needs report data, and
 * every other kind needs a labeled item.
 */
package app.common;

import com.google.android.exoplayer2.Player;

import ads.DefaultPayload;
import ads.ItemHandler;
import ads.ItemInfo;
import ads.LabeledItem;
import ads.ReportData;
import ads.ReportListener;
import ads.ResultCallback;

public final class ResultDispatcher implements ListenerNotifier.Invocation, ResultCallback {
    public final int kind;
    public final Object payload;

    /**
     * The no-argument form uses kind 4 with the shared default payload, which onResult routes
     * through the labeled-item branch.
     */
    public ResultDispatcher() {
        this.kind = 4;
        this.payload = DefaultPayload.INSTANCE;
    }

    @Override
    public final void applyTo(Player.EventListener listener) {
        PlayerImpl.PlaybackUpdate update = (PlayerImpl.PlaybackUpdate) this.payload;
        listener.onPlayerStateChanged(update.playWhenReady, update.playbackInfo.playbackState);
    }

    @Override
    public final void onResult(Object obj) {
        switch (this.kind) {
            case 1:
                ReportData report = (ReportData) this.payload;
                ((ReportListener) obj).onReport(report);
                return;
            default:
                // Splits the entry into its item and label and passes both to the handler.
                LabeledItem entry = (LabeledItem) this.payload;
                ItemHandler handler = (ItemHandler) obj;
                Object item = entry.item;
                String label = entry.label;
                handler.handle((ItemInfo) item, label);
                return;
        }
    }

    public ResultDispatcher(Object payload, int kind) {
        super();
        this.kind = kind;
        this.payload = payload;
    }
}
