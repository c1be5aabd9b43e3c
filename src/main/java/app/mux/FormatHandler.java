package app.mux;

import android.media.MediaFormat;

import com.otaliastudios.transcoder.internal.pipeline.Channel;

/**
 * Channel that receives the output MediaFormat before samples are written.
 */
public interface FormatHandler extends Channel {

    void onFormat(MediaFormat format);

}
