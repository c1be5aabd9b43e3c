// Stand-in for an internal class of the Google Mobile Ads SDK.
package adsupport;

public final class EntryTask implements Runnable {
    public final CachedEntry entry;
    public final int mode;

    public EntryTask(CachedEntry entry, int mode) {
        this.entry = entry;
        this.mode = mode;
    }

    @Override
    public void run() {
    }
}
