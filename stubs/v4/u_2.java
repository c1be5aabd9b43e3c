// Stand-in for ExoPlayer's SeekMap as the code names it (b = getDurationUs, e = isSeekable), with
// SeekMap.Unseekable as b_2.
package v4;

public interface u_2 {
    long b();

    boolean e();

    final class b_2 implements u_2 {
        private final long durationUs;
        private final long startPosition;

        public b_2(long durationUs, long startPosition) {
            this.durationUs = durationUs;
            this.startPosition = startPosition;
        }

        @Override
        public long b() {
            return durationUs;
        }

        @Override
        public boolean e() {
            return false;
        }
    }
}
