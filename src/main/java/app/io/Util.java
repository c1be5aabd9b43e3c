package app.io;

/**
 * Okio's bounds check for a range of a byte sequence, under okio 1.x's class name (okio 2.x keeps
 * it in a class Java cannot name).
 */
public final class Util {

    private Util() {
    }

    public static void checkOffsetAndCount(long size, long offset, long byteCount) {
        // The OR is negative when either value is; once offset <= size, size - offset cannot
        // overflow.
        if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException(
                    "size=" + size + " offset=" + offset + " byteCount=" + byteCount);
        }
    }
}
