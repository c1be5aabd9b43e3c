/*
 * Contract for the ffmpeg operations the video workers need, each taking file paths and returning
 * the int result of running one command; FfmpegRunner builds those commands. The three default
 * methods only forward to another method under the name a given worker calls, so an implementation
 * has to supply just the six abstract ones.
 */
package app.completed;

import java.io.IOException;

public interface FfmpegCommands {
    /**
     * Combines all inputs into one output file arranged as ffmpegLayout describes; it is the one
     * operation that declares IOException.
     */
    int concatVideos(final String[] inputs, final String outputfile, final String ffmpegLayout) throws IOException;

    int muxAudio(final String inputVideo, final String audioInput, final String outputFile);

    int overlayImage(final String input, final String outputFile, final String overlayFile);

    int extractFrame(final String inputFile, final String outputFile, final int width, final int height);

    int scaleAndPad(final String inputFile, final String outputFile, final int width, final int height);

    int drawBorder(final String inputFile, final String outputFile);

    /** The name ScaleCombinedVideoWorker calls {@link #scaleAndPad} by. */
    default int scaleVideo(final String inputFile, final String outputFile, final int width, final int height) {
        return scaleAndPad(inputFile, outputFile, width, height);
    }

    /** The name VideoThumbnailCreator calls {@link #extractFrame} by. */
    default int createThumbnail(final String inputFile, final String outputFile, final int width, final int height) {
        return extractFrame(inputFile, outputFile, width, height);
    }

    /** The name WatermarkVideoWorker calls {@link #overlayImage} by. */
    default int addWatermark(final String input, final String outputFile, final String overlayFile) {
        return overlayImage(input, outputFile, overlayFile);
    }
}
