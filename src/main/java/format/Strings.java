package format;

/**
 * Joins two text and number pairs, the concatenation a worker's log message is built with.
 */
public final class Strings {
    private Strings() {
    }

    public static String concat(String first, int second, String third, int fourth) {
        // The ints are appended as decimal text, so ("a", 1, "b", 2) gives "a1b2".
        return first + second + third + fourth;
    }
}
