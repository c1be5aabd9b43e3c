// Stand-in for ExoPlayer's AsynchronousMediaCodecAdapter (package-private in the served build), under the name the code uses.
package ads;

import android.media.MediaCodec;

public class CodecAdapter {
    public final MediaCodec codec;

    public CodecAdapter(MediaCodec codec) {
        this.codec = codec;
    }
}
