/*
 * Builds an ffmpeg argument string for each FfmpegCommands operation, logs it at debug level and
 * runs it through FfmpegExecutor.execute, returning that int result unchanged. Every command
 * begins with -y, so an existing output file is overwritten instead of ffmpeg stopping to ask.
 */
package app.completed;

import java.io.IOException;

import app.common.StringConcat;
import ffmpeg.FfmpegExecutor;
import logging.AppLogger;
import kotlin.jvm.internal.Intrinsics;

public final class FfmpegRunner implements FfmpegCommands {
    @Override
    public int concatVideos(String[] inputs, String outputfile, String ffmpegLayout) throws IOException {
        Intrinsics.checkNotNullParameter(ffmpegLayout, "ffmpegLayout");
        // Prepare input files
        StringBuilder result = new StringBuilder();
        StringBuilder stringBuilder = result;
        stringBuilder.append((CharSequence) "");
        int count = 0;
        // Puts " -i " between inputs, the first input's -i coming from the fixed prefix below:
        // ["a.mp4", "b.mp4"] becomes "a.mp4 -i b.mp4". result and stringBuilder name the same
        // builder.
        for (String input : inputs) {
            if (++count > 1) {
                stringBuilder.append((CharSequence) " -i ");
            }
            result.append(input);
        }

        stringBuilder.append((CharSequence) "");
        String inputString = stringBuilder.toString();
        Intrinsics.checkNotNullExpressionValue(inputString, "joinTo(StringBuilder(), \u2026ed, transform).toString()");
        // xstack must be told how many inputs it gets; each array element adds exactly one -i, so
        // this count matches.
        final int inputCount = inputs.length;

        StringBuilder sb = new StringBuilder();
        // With those two inputs and layout "0_0|w0_0" the command reads: -y -i a.mp4 -i b.mp4
        // -filter_complex "xstack=inputs=2:layout=0_0|w0_0" -c:v libx264 -crf 18 -preset ultrafast
        // -vsync 2 out.mp4.
        sb.append("-y -i ").append(inputString)
                .append(" -filter_complex \"xstack=").append("inputs=").append(inputCount)
                .append(":").append("layout=")
                .append(ffmpegLayout)
                .append("\" ")
                .append("-c:v libx264")
                .append(" -crf 18 ")
                .append("-preset ultrafast ")
                .append("-vsync 2 ")
                .append(outputfile);//output file

        final String command = sb.toString();
        AppLogger.INSTANCE.debug("Running ffmpeg command: " + command);
        return FfmpegExecutor.execute(command);
    }

    @Override
    public int muxAudio(String inputVideo, String audioInput, String outputFile) {
        StringBuilder sb = new StringBuilder();
        // Takes video from the first input and audio from the second; -c copy remuxes without
        // re-encoding, and -shortest ends the output with the shorter stream.
        final String command = sb.append("-y -i ").append(inputVideo)
                //audio input
                .append(" -i ").append(audioInput)
                .append(" -map 0:v -map 1:a -c copy -shortest ")
                .append(outputFile)
                .toString();

        AppLogger.INSTANCE.debug("Running ffmpeg command: " + command);
        return FfmpegExecutor.execute(command);
    }

    @Override
    public int overlayImage(String input, String outputFile, String overlayFile) {
        StringBuilder sb = new StringBuilder();
        //Overlay the watermark in the bottom right corner, with a 5 px margin
        final String command = sb.append("-y -i ").append(input)
                .append(" -i ")
                .append(overlayFile)
                .append(" -filter_complex \"overlay=W-w-5:H-h-5\" ")
                .append(outputFile).toString();
        AppLogger.INSTANCE.debug("Running ffmpeg command: " + command);
        return FfmpegExecutor.execute(command);
    }

    @Override
    public int extractFrame(String inputFile, String outputFile, int width, int height) {
        // -s sets the frame to exactly width x height without keeping the aspect ratio, and -ss 1
        // placed after the input takes the frame from about one second in.
        final String command = "-y " +
                "-i " + inputFile + " " +
                //get one frame of output
                "-vframes 1 " +
                //get only frame - no audio
                "-an -s " + width + "x" + height + " -ss 1 " +
                outputFile;

        AppLogger.INSTANCE.debug("Running ffmpeg command: " + command);
        final int result = FfmpegExecutor.execute(command);
        return result;
    }

    @Override
    public int scaleAndPad(String inputFile, String outputFile, int width, int height) {
        // Scales to fit inside width x height with the aspect ratio kept, then pads to exactly
        // that size, centred: 1920x1080 into 720x720 becomes 720x405 with its 315 spare rows split
        // above and below.
        final String command = "-y " +
                "-i " + inputFile +
                " -vf scale=w=" + width + ":h=" + height +
                ":force_original_aspect_ratio=decrease" +
                ",pad=" + width + ":" + height + ":(ow-iw)/2:(oh-ih)/2" +
                " -c:v libx264" +
                " -crf 18" +
                " -preset ultrafast " +
                outputFile;
        AppLogger.INSTANCE.debug("Running ffmpeg command: " + command);
        return FfmpegExecutor.execute(command);
    }

    @Override
    public int drawBorder(String inputFile, String outputFile) {
        // The drawbox spans the whole frame from its top-left corner, so its white outline runs
        // along the frame edges.
        final String command = "-y -i " + inputFile + " -filter_complex drawbox=:x=0:y=0:w=iw:h=ih:color=white " + outputFile;
        AppLogger.INSTANCE.debug("Running ffmpeg command: " + command);
        return FfmpegExecutor.execute(command);
    }
}
