package app.io;

/**
 * Okio's bounds check for a range of a byte sequence (okio 2.x keeps it in a class Java cannot
 * name).
 */
public final class RecordFrame {

    private RecordFrame() {
    }

    public static void checkOffsetAndCount(long size, long offset, long byteCount) {
        if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException(
                    "size=" + size + " offset=" + offset + " byteCount=" + byteCount);
        }
    }
}
