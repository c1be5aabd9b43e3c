// Stand-in for an internal class of the Google Mobile Ads SDK.
package adsupport;

import ads.CallbackHost;

public final class HostTask implements Runnable {
    public final CallbackHost host;
    public final Runnable runnable;
    public final int mode;

    public HostTask(CallbackHost host, Runnable runnable, int mode) {
        this.host = host;
        this.runnable = runnable;
        this.mode = mode;
    }

    @Override
    public void run() {
        runnable.run();
    }
}
