package com.rentatec.record;

/**
 * The camera layouts a project can have: how many frames each records, and how FFmpeg's xstack
 * filter places the frames' videos in the final video. Each layout has a layout resource named
 * after it in lower case, whose frame containers are frame_1 to frame_N.
 */
public enum CameraFrame {
    /**
     * Each xstack entry is "x_y" for one input, with entries separated by "|". Here w0 and h0 are
     * input 0's width and height, so QUAD is a 2x2 grid. The number of entries must equal
     * frameCount.
     */
    DUO(2, "0_0|w0_0"),
    TRIO(3, "0_0|w0_0|w0+w1_0"),
    QUAD(4, "0_0|w0_0|0_h0|w0_h0"),
    SIX(6, "0_0|w0_0|w0+w1_0|0_h0|w0_h0|w0+w1_h0");

    public final int frameCount;
    private final String ffmpegLayout;

    CameraFrame(int frameCount, String ffmpegLayout) {
        this.frameCount = frameCount;
        this.ffmpegLayout = ffmpegLayout;
    }

    /** The xstack layout of the frames, in frame order. */
    public String getFfmpegLayout() {
        return ffmpegLayout;
    }
}
