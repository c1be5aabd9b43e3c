package app.files;

/** Initial capacity for a StringBuilder that joins {@code value} to {@code fixedLength} more characters. */
public final class StringBuilderCapacity {
    private StringBuilderCapacity() {
    }

    public static int capacityFor(String value, int fixedLength) {
        // String.valueOf counts a null value as the four characters "null".
        return String.valueOf(value).length() + fixedLength;
    }
}
