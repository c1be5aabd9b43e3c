// Stand-in for ExoPlayer's ProgressiveMediaPeriod (its private seek-map state, as the code names it):
// W seek map, P ICY headers, X duration, d0 stream length, Y length unknown, Z data type, E listener,
// T prepared, x() = maybeFinishPrepare.
package p5;

import v4.u_2;

public class y_2 {
    public u_2 W;
    public Object P;
    public long X;
    public long d0 = -1L;
    public boolean Y;
    public int Z;
    public b_2 E;
    public boolean T;

    public y_2(b_2 listener) {
        this.E = listener;
    }

    /** Prepared once a seek map is known. */
    public void x() {
        if (!T && W != null) {
            T = true;
        }
    }

    public interface b_2 {
    }
}
