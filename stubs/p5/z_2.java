// Stand-in for ExoPlayer's ProgressiveMediaSource as the period's listener (t = onSourceInfoRefreshed).
package p5;

public class z_2 implements y_2.b_2 {
    public long durationUs;
    public boolean seekable;
    public boolean live;

    /**
     * Only stores the values; ExoPlayer's version also refreshes the source timeline.
     */
    public void t(long durationUs, boolean seekable, boolean live) {
        this.durationUs = durationUs;
        this.seekable = seekable;
        this.live = live;
    }
}
