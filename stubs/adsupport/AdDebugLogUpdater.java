// Stand-in for an internal class of the Google Mobile Ads SDK.
package adsupport;

import android.content.Context;

import ads.AdFuture;
import ads.DebugLoggingState;

public final class AdDebugLogUpdater {
    public AdDebugLogUpdater(Context context) {
    }

    public AdFuture updateEnablement() {
        synchronized (DebugLoggingState.lock) {
            DebugLoggingState.enabled = true;
        }
        return new AdFuture();
    }
}
