// Stand-in for ExoPlayer's decoder OutputBuffer and its Owner, in the form the code uses.
package decoder;

public abstract class OutputBuffer {
    public interface Owner {
        void releaseOutputBuffer(OutputBuffer outputBuffer);
    }
}
