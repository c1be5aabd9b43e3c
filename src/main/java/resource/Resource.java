package resource;

/**
 * A value being loaded: its status and, on success, its data.
 */
public class Resource<T> {
    /**
     * FAILURE and ERROR are distinct. Failure sets FAILURE, and data may still be present with it.
     */
    public enum Status {
        SUCCESS,
        FAILURE,
        ERROR,
        LOADING
    }

    public final Status status;
    public final T data;

    public Resource(Status status, T data) {
        this.status = status;
        this.data = data;
    }

    /** A loaded value. */
    public static final class Success<T> extends Resource<T> {
        public Success(T data) {
            super(Status.SUCCESS, data);
        }
    }

    /** A load that failed for good, with what is known of the error. */
    public static final class Failure<T> extends Resource<T> {
        /**
         * Any object; the caller decides what it holds.
         */
        public final Object error;

        public Failure(Object error, T data) {
            super(Status.FAILURE, data);
            this.error = error;
        }
    }
}
