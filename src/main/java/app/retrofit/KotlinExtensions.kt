package app.retrofit

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers

// Suspends, then resumes the caller with the exception from a Default dispatcher thread.
suspend fun suspendAndThrow(exception: java.lang.Exception): Nothing {
    // Returning COROUTINE_SUSPENDED makes the caller always suspend, so the exception is never
    // thrown synchronously from the calling frame.
    suspendCoroutineUninterceptedOrReturn<Nothing> { continuation ->
        Dispatchers.Default.dispatch(continuation.context) {
            // Intercepting returns the continuation to its own dispatcher before it resumes with
            // the exception.
            continuation.intercepted().resumeWithException(exception)
        }
        COROUTINE_SUSPENDED
    }
}
