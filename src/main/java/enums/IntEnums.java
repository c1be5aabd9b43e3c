package enums;

/**
 * Constants of an enum whose values are kept as ints (ordinal + 1).
 */
public final class IntEnums {

    private IntEnums() {
    }

    /** The constants 1..count, in declaration order. */
    public static int[] values(int count) {
        // values(3) gives {1, 2, 3}, and a count of 0 gives an empty array.
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}
