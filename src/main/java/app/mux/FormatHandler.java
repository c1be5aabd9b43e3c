/*
 * Declares a Channel that is told of a MediaFormat; TrackWriter passes the format on to its sink.
 */
package app.mux;

import android.media.MediaFormat;

import app.pipeline.Channel;

public interface FormatHandler extends Channel {

    void onFormat(MediaFormat format);

}
