package app.result

/** The outcome of loading a value: the value, or a failure with what is known about it. */
sealed class Resource<out T> {
    data class Success<out T>(val data: T) : Resource<T>()

    data class Failure(val message: String?, val cause: Throwable?) : Resource<Nothing>()
}
