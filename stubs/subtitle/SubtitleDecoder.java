// Stand-in for ExoPlayer's CeaDecoder output-buffer pool (private in the served build), in the form
// the code uses.
package subtitle;

import java.util.ArrayDeque;

import decoder.OutputBuffer;

public class SubtitleDecoder {
    public final ArrayDeque<DecodedBuffer> availableBuffers = new ArrayDeque<>();

    public static class DecodedBuffer extends OutputBuffer {
        public int flags;
        public Object payload;
    }
}
