package app.common;

/**
 * Joins two strings, the concatenation the workers' log and error messages are built with.
 */
public final class StringConcat {
    private StringConcat() {
    }

    public static String concat(String first, String second) {
        // A null argument is appended as the text "null" and is not rejected.
        return first + second;
    }
}
