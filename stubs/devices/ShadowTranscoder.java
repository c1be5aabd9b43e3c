// Stand-in for the phone's codecs, muxer and GPU as the Transcoder library drives them
// (MediaExtractor, MediaCodec, MediaMuxer, EGL: a device and a renderer this host lacks): a
// Robolectric shadow of Transcoder.transcode, registered in robolectric.properties, that hands the
// media work on to Debian's ffmpeg. It reads each source's track with ffprobe, asks the options'
// track strategies and validator as the library does, follows the TrackStatus they decide (absent
// or removing: no such track; pass-through: copy; compressing: H.264 or AAC in the output format
// the strategy filled in), applies a TrimDataSource's trims and writes the MP4 at the sink's path,
// telling the options' listener on its handler and completing the returned future.
package devices;

import android.media.MediaFormat;
import android.net.Uri;
import android.os.Handler;

import com.otaliastudios.transcoder.Transcoder;
import com.otaliastudios.transcoder.TranscoderListener;
import com.otaliastudios.transcoder.TranscoderOptions;
import com.otaliastudios.transcoder.common.TrackStatus;
import com.otaliastudios.transcoder.sink.DefaultDataSink;
import com.otaliastudios.transcoder.source.DataSource;
import com.otaliastudios.transcoder.source.DataSourceWrapper;
import com.otaliastudios.transcoder.source.TrimDataSource;
import com.otaliastudios.transcoder.source.UriDataSource;
import com.otaliastudios.transcoder.strategy.TrackStrategy;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * Each transcode call runs run on its own thread and returns the FutureTask, so a cancel with
 * interruption stops the reading loop and reports onTranscodeCanceled. run builds one Track per
 * type through track, turns the active tracks into ffmpeg inputs and encodings, and reports
 * progress as out_time_us over the longest active output duration. For example, 2,500,000 µs of a
 * 5,000,000 µs track reports 0.5. The finally block destroys the ffmpeg process on every path.
 */
@Implements(Transcoder.class)
public class ShadowTranscoder {

    @Implementation
    public Future<Void> transcode(TranscoderOptions options) {
        FutureTask<Void> task = new FutureTask<>(() -> {
            run(options);
            return null;
        });
        new Thread(task, "transcoder-stand-in").start();
        return task;
    }

    /** One track of the output: the file it is read from, its trims, its format and its decided status. */
    private static final class Track {
        final String type;
        File file;
        long trimStartUs;
        long trimEndUs;
        long durationUs;
        MediaFormat input;
        final MediaFormat output = new MediaFormat();
        TrackStatus status = TrackStatus.ABSENT;

        Track(String type) {
            this.type = type;
        }

        boolean active() {
            return status == TrackStatus.PASS_THROUGH || status == TrackStatus.COMPRESSING;
        }

        long outputDurationUs() {
            return durationUs - trimStartUs - trimEndUs;
        }
    }

    private static void run(TranscoderOptions options) throws Exception {
        Handler handler = options.getListenerHandler();
        TranscoderListener listener = options.getListener();
        Process process = null;
        try {
            String outputPath = ((ShadowDefaultDataSink) Shadow.extract((DefaultDataSink) options.getDataSink())).outputPath;
            Track video = track("video", options.getVideoDataSources(), options.getVideoTrackStrategy());
            Track audio = track("audio", options.getAudioDataSources(), options.getAudioTrackStrategy());
            if (!options.getValidator().validate(video.status, audio.status)) {
                handler.post(() -> listener.onTranscodeCompleted(Transcoder.SUCCESS_NOT_NEEDED));
                return;
            }
            List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-nostdin", "-loglevel", "error",
                    "-nostats", "-progress", "pipe:1"));
            List<String> outputs = new ArrayList<>();
            long totalUs = 0;
            int inputIndex = 0;
            for (Track track : new Track[]{video, audio}) {
                if (!track.active()) {
                    continue;
                }
                command.addAll(Arrays.asList("-ss", seconds(track.trimStartUs), "-t", seconds(track.outputDurationUs()),
                        "-i", track.file.getPath()));
                outputs.addAll(Arrays.asList("-map", inputIndex++ + ":" + track.type.charAt(0) + ":0"));
                outputs.addAll(encoding(track));
                totalUs = Math.max(totalUs, track.outputDurationUs());
            }
            if (inputIndex == 0) {
                throw new IllegalStateException("No track to write: video " + video.status + ", audio " + audio.status);
            }
            command.addAll(outputs);
            command.addAll(Arrays.asList("-f", "mp4", outputPath));
            process = new ProcessBuilder(command).redirectErrorStream(true).start();
            StringBuilder errors = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (Thread.currentThread().isInterrupted()) {
                        throw new InterruptedException();
                    }
                    if (line.startsWith("out_time_us=") && totalUs > 0 && !line.endsWith("N/A")) {
                        double progress = Math.min(1.0, Math.max(0.0,
                                Long.parseLong(line.substring("out_time_us=".length())) / (double) totalUs));
                        handler.post(() -> listener.onTranscodeProgress(progress));
                    } else if (!line.contains("=")) {
                        errors.append(line).append('\n');
                    }
                }
            }
            if (process.waitFor() != 0) {
                throw new IOException("ffmpeg could not write " + outputPath + ": " + errors);
            }
            handler.post(() -> listener.onTranscodeCompleted(Transcoder.SUCCESS_TRANSCODED));
        } catch (InterruptedException e) {
            handler.post(listener::onTranscodeCanceled);
            throw e;
        } catch (Exception e) {
            handler.post(() -> listener.onTranscodeFailed(e));
            throw e;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }

    /** The track of one type: read from its one source and decided by the strategy, or absent. */
    private static Track track(String type, List<DataSource> sources, TrackStrategy strategy) throws Exception {
        Track track = new Track(type);
        if (sources.isEmpty()) {
            return track;
        }
        // Transcoder itself accepts several sources per track and joins them in order. Here a
        // second source throws UnsupportedOperationException, which run reports through
        // onTranscodeFailed.
        if (sources.size() > 1) {
            throw new UnsupportedOperationException("The stand-in reads one source per track, not " + sources.size());
        }
        DataSource source = sources.get(0);
        while (source instanceof DataSourceWrapper) {
            if (source instanceof TrimDataSource) {
                track.trimStartUs += ReflectionHelpers.<Long>getField(source, "trimStartUs");
                track.trimEndUs += ReflectionHelpers.<Long>getField(source, "trimEndUs");
            }
            source = ReflectionHelpers.getField(source, "mSource");
        }
        // Only a UriDataSource is read, as a file at its Uri's path, while the library also reads
        // file paths and file descriptors. Any other source fails through onTranscodeFailed.
        if (!(source instanceof UriDataSource)) {
            throw new UnsupportedOperationException("The stand-in reads files, not " + source);
        }
        Uri uri = ReflectionHelpers.getField(source, "uri");
        track.file = new File(uri.getPath());
        JSONObject probe = probe(track.file);
        track.durationUs = (long) (probe.getJSONObject("format").optDouble("duration", 0) * 1_000_000);
        JSONArray streams = probe.getJSONArray("streams");
        for (int i = 0; i < streams.length(); i++) {
            JSONObject stream = streams.getJSONObject(i);
            if (type.equals(stream.optString("codec_type"))) {
                track.input = format(type, stream, track.durationUs);
                break;
            }
        }
        if (track.input != null) {
            track.status = strategy.createOutputFormat(List.of(track.input), track.output);
        }
        return track;
    }

    /** What MediaExtractor would give as the track's format, from ffprobe's stream. */
    private static MediaFormat format(String type, JSONObject stream, long durationUs) {
        MediaFormat format = new MediaFormat();
        String codec = stream.optString("codec_name");
        if (type.equals("video")) {
            format.setString(MediaFormat.KEY_MIME, codec.equals("h264") ? "video/avc" : codec.equals("hevc") ? "video/hevc" : "video/" + codec);
            format.setInteger(MediaFormat.KEY_WIDTH, stream.optInt("width"));
            format.setInteger(MediaFormat.KEY_HEIGHT, stream.optInt("height"));
            String[] rate = stream.optString("avg_frame_rate", "0/1").split("/");
            double denominator = rate.length > 1 ? Double.parseDouble(rate[1]) : 1;
            format.setInteger(MediaFormat.KEY_FRAME_RATE, denominator == 0 ? 0 : (int) Math.round(Double.parseDouble(rate[0]) / denominator));
        } else {
            format.setString(MediaFormat.KEY_MIME, codec.equals("aac") ? "audio/mp4a-latm" : "audio/" + codec);
            format.setInteger(MediaFormat.KEY_SAMPLE_RATE, stream.optInt("sample_rate"));
            format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, stream.optInt("channels"));
        }
        if (stream.has("bit_rate")) {
            format.setInteger(MediaFormat.KEY_BIT_RATE, stream.optInt("bit_rate"));
        }
        format.setLong(MediaFormat.KEY_DURATION, durationUs);
        return format;
    }

    /** ffmpeg's options for one output track: a copy, or the encoder for the strategy's output format. */
    private static List<String> encoding(Track track) {
        char stream = track.type.charAt(0);
        if (track.status == TrackStatus.PASS_THROUGH) {
            return Arrays.asList("-c:" + stream, "copy");
        }
        MediaFormat out = track.output;
        String mime = out.getString(MediaFormat.KEY_MIME);
        List<String> options = new ArrayList<>();
        if (stream == 'v') {
            // The library passes the output MIME type to a device encoder. Here any type other
            // than video/avc throws, and for audio any type other than AAC throws.
            if (!"video/avc".equals(mime)) {
                throw new UnsupportedOperationException("The stand-in encodes H.264 video, not " + mime);
            }
            int frameRate = out.getInteger(MediaFormat.KEY_FRAME_RATE);
            options.addAll(Arrays.asList("-c:v", "libx264", "-preset", "ultrafast", "-pix_fmt", "yuv420p",
                    "-vf", "scale=" + out.getInteger(MediaFormat.KEY_WIDTH) + ":" + out.getInteger(MediaFormat.KEY_HEIGHT),
                    "-r", String.valueOf(frameRate)));
            if (out.containsKey(MediaFormat.KEY_I_FRAME_INTERVAL)) {
                options.addAll(Arrays.asList("-g", String.valueOf(Math.max(1,
                        Math.round(frameRate * out.getNumber(MediaFormat.KEY_I_FRAME_INTERVAL).floatValue())))));
            }
        } else {
            if (!"audio/mp4a-latm".equals(mime)) {
                throw new UnsupportedOperationException("The stand-in encodes AAC audio, not " + mime);
            }
            options.addAll(Arrays.asList("-c:a", "aac",
                    "-ar", String.valueOf(out.getInteger(MediaFormat.KEY_SAMPLE_RATE)),
                    "-ac", String.valueOf(out.getInteger(MediaFormat.KEY_CHANNEL_COUNT))));
        }
        if (out.containsKey(MediaFormat.KEY_BIT_RATE)) {
            options.addAll(Arrays.asList("-b:" + stream, String.valueOf(out.getInteger(MediaFormat.KEY_BIT_RATE))));
        }
        return options;
    }

    /** ffprobe's streams and format of a file; a file it cannot read fails as MediaExtractor would. */
    private static JSONObject probe(File file) throws Exception {
        Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_streams", "-show_format", "-of", "json",
                file.getPath()).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        String output = new String(process.getInputStream().readAllBytes());
        if (process.waitFor() != 0) {
            throw new IOException("Cannot read " + file);
        }
        return new JSONObject(output);
    }

    private static String seconds(long us) {
        return String.format(Locale.ROOT, "%.6f", us / 1_000_000.0);
    }
}
